package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbefen.xingxing.R;

/**
 * A row of the withdrawal records: amount, date and status.
 */
public class ViewHolderRedPackageRecorder extends RecyclerView.ViewHolder {

    public TextView amountText;
    public TextView dateText;
    public TextView statusText;

    public ViewHolderRedPackageRecorder(View itemView) {
        super(itemView);
        amountText = (TextView) itemView.findViewById(R.id.tv_amount);
        dateText = (TextView) itemView.findViewById(R.id.tv_date);
        statusText = (TextView) itemView.findViewById(R.id.tv_status);
    }
}
