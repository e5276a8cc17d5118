/*
 * Holds the views for one entry of a collection list: a rounded cover image, a label, a title,
 * browse, thumb-up and collection texts, an update text, an official text and a divider. Each is
 * found once in the constructor, so binding code can set them every time the row is reused.
 */
package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.RoundCornerImageView;

public class MyCollectionHolder extends RecyclerView.ViewHolder {
    public RoundCornerImageView topicCover;
    public TextView collectionLabel;
    public TextView topicTitle;
    public TextView browseText;
    public TextView thumbUpText;
    public TextView collectionText;
    public TextView updateCollectionText;
    public View collectionLines;
    /**
     * Read from the view with id isOfficial; the cast means that view must be a TextView, or the
     * constructor throws ClassCastException.
     */
    public TextView officialText;

    public MyCollectionHolder(View itemView) {
        super(itemView);
        topicCover = (RoundCornerImageView) itemView.findViewById(R.id.iv_topic_cover);
        collectionLabel = (TextView) itemView.findViewById(R.id.item_collection_label);
        topicTitle = (TextView) itemView.findViewById(R.id.item_topic_title);
        browseText = (TextView) itemView.findViewById(R.id.text_browse);
        thumbUpText = (TextView) itemView.findViewById(R.id.text_thumb_up);
        collectionText = (TextView) itemView.findViewById(R.id.text_collection);
        updateCollectionText = (TextView) itemView.findViewById(R.id.text_update_collection);
        collectionLines = itemView.findViewById(R.id.collection_lines);
        officialText = (TextView) itemView.findViewById(R.id.isOfficial);
    }
}
