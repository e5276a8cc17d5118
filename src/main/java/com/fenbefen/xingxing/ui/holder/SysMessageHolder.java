/*
 * Holds the views of one message-list row: time, head image, content, a divider, a view-more text
 * and a spacer view. All are found once by id, so binding code can reuse them when the row is
 * recycled.
 */
package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;

/**
 * 消息列表的holder
 *
 */
public class SysMessageHolder extends RecyclerView.ViewHolder {
    public TextView timeText;
    public ImageView headImage;
    public TextView contentText;
    public View line;
    public TextView viewMoreText;
    /**
     * Kept as a plain View; the constructor only finds it, and its size or visibility is left to
     * the binding code.
     */
    public View spaceView;

    public SysMessageHolder(View itemView) {
        super(itemView);
        timeText = (TextView) itemView.findViewById(R.id.tv_time);
        headImage = (ImageView) itemView.findViewById(R.id.imv_head);
        contentText = (TextView) itemView.findViewById(R.id.tv_msg_content);
        line = itemView.findViewById(R.id.v_line);
        viewMoreText = (TextView) itemView.findViewById(R.id.tv_view_more);
        spaceView = itemView.findViewById(R.id.msg_space_view);
    }
}
