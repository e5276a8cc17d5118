/*
 * Lists ReceiveRecordList entries as rows that show the amount in yuan, the creation date and an
 * exchange status. There are no click handlers; the adapter only displays data.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.ReceiveRecordList;
import com.fenbefen.xingxing.ui.holder.ViewHolderRedPackageRecorder;
import com.fenbefen.xingxing.utils.DateUtils;
import com.fenbefen.xingxing.utils.FormatUtils;

import java.util.List;

public class AdapterProfitTakeRecord extends RecyclerView.Adapter {

    private List<ReceiveRecordList> receiveRecords;
    private Context context;

    public AdapterProfitTakeRecord(Context context, List<ReceiveRecordList> receiveRecordLists) {
        this.context = context;
        receiveRecords = receiveRecordLists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root gives the row no layout params from the RecyclerView.
        return new ViewHolderRedPackageRecorder(View.inflate(context,R.layout.activity_red_package_record_item,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderRedPackageRecorder) {
            ViewHolderRedPackageRecorder recorderHolder =( ViewHolderRedPackageRecorder) holder;
            ReceiveRecordList item = receiveRecords.get(holder.getAdapterPosition());
            // The amount goes through FormatUtils and then gets 元 appended.
            recorderHolder.amountText.setText(FormatUtils.formatAmount(item.getAllIncomeYuan())+"元");
            // created must be a numeric string; Long.parseLong throws NumberFormatException for
            // null or non-digit text. The pattern gives a four-digit year and two-digit month and
            // day, joined by dots.
            recorderHolder.dateText.setText(DateUtils.formatDate("yyyy.MM.dd",Long.parseLong(item.getCreated())));
            // Status text is set only for "2". For any other value the text is cleared.
            if (item.getIsCheck().equals("2")){
                recorderHolder.statusText.setText(R.string.Successful_exchange);
            } else {
                // The text is cleared so a recycled row does not keep a previous success status.
                recorderHolder.statusText.setText("");
            }


        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size is called on it directly.
        return receiveRecords.size();
    }
}
