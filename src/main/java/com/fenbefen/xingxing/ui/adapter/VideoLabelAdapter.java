/*
 * Binds a list of video tags to RecyclerView rows, one label view per tag. Every row uses the same
 * layout, and each bind decides whether that row's label is shown.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.VideoInfoData;

import java.util.List;

public class VideoLabelAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<VideoInfoData.TagsBean> labels;
    private final LayoutInflater inflater;

    public VideoLabelAdapter(Context context, List<VideoInfoData.TagsBean> labels) {
        this.context = context;
        this.labels = labels;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createLabelHolder(parent, viewType);
    }

    /**
     * viewType is ignored because every row uses the same label layout.
     */
    public VideoLabelHolder createLabelHolder(ViewGroup parent, int viewType) {
        return new VideoLabelHolder(inflater.inflate(R.layout.item_video_details_label, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLabel((VideoLabelHolder) holder, position);

    }

    public void bindLabel(VideoLabelHolder holder, final int position) {
        VideoInfoData.TagsBean tagsLabel = labels.get(position);
        // Tags whose name is empty or "0" are hidden. The else branch sets VISIBLE again, so a
        // recycled row that was hidden shows properly for a later tag.
        if (TextUtils.isEmpty(tagsLabel.getName()) || "0".equals(tagsLabel.getName())) {
            holder.labelText.setVisibility(View.GONE);
        } else {
            holder.labelText.setVisibility(View.VISIBLE);
            holder.labelText.setText(tagsLabel.getName());
        }
    }

    @Override
    public int getItemCount() {
        // labels must be non-null; the row count equals its size, hidden tags included.
        return labels.size();
    }

    public class VideoLabelHolder extends RecyclerView.ViewHolder {
        private final TextView labelText;

        public VideoLabelHolder(View itemView) {
            super(itemView);
            labelText = (TextView) itemView.findViewById(R.id.label_text);
        }
    }

}
