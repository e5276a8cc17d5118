/*
 * Wraps a list row holding one ConvenientBanner, found by id topic_banner so binding code can
 * configure it.
 */
package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenbefen.xingxing.R;

public class TopicBannerHolder extends RecyclerView.ViewHolder {

    public ConvenientBanner banner;

    public TopicBannerHolder(View itemView) {
        super(itemView);
        banner= (ConvenientBanner) itemView.findViewById(R.id.topic_banner);
    }
}
