/*
 * Shows video category labels as tiles that each pair an image with a name, and opens
 * VideoGatherActivity for the tapped category. Each ShortLabelInfo supplies the name, a cover
 * loaded through Glide with center crop, and the id and name passed on as the "id" and "name"
 * extras. A null list is treated as empty.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.ShortLabelInfo;
import com.fenbefen.xingxing.ui.activity.VideoGatherActivity;
import com.fenbefen.xingxing.utils.AppUtils;

import java.util.List;

public class AdapterVideoHead extends RecyclerView.Adapter{

    Context context;
    List<ShortLabelInfo> labels;


    /**
     * Stores the list reference as given; the activity also serves as the context for inflating
     * views, loading images and starting the next screen.
     */
    public AdapterVideoHead(FragmentActivity mContext,List<ShortLabelInfo> labellist) {
       context = mContext;
       labels = labellist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolderVideoHead(LayoutInflater.from(context).inflate(R.layout.item_video_head_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHolderVideoHead){
            ViewHolderVideoHead headHolder= (ViewHolderVideoHead) holder;
            headHolder.headText.setText(labels.get(position).getName());
            com.bumptech.glide.Glide.with(context)
                    .load(labels.get(position).getCover())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_mine)
                    .into(headHolder.headImage);
            headHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // The event name is a format string filled with the bound position, so each tile
                  // position logs its own event; this position is the one captured at bind time,
                  // not read at click time.
                  AppUtils.trackEvent(context,String.format(context.getString(R.string.Short_video_main_page_video_classification_click),position));

                   String tag_id=labels.get(position).getId();
                   String tag_name=labels.get(position).getName();
                    Intent intent =new Intent(context, VideoGatherActivity.class);
                    intent.putExtra("id",tag_id);
                    intent.putExtra("name",tag_name);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so no bind ever reads from it.
        return labels==null? 0 :labels.size();
    }

    /**
     * Looks up the container, image and name views once per inflated item, so binding does no view
     * searches.
     */
    public static class ViewHolderVideoHead extends RecyclerView.ViewHolder {
       LinearLayout container;
       ImageView headImage;
       TextView headText;

        public ViewHolderVideoHead(View itemView) {
            super(itemView);
            container=itemView.findViewById(R.id.ll_video_head);
            headImage=itemView.findViewById(R.id.iv_head_image);
            headText=itemView.findViewById(R.id.tv_head_text);

        }
    }
}
