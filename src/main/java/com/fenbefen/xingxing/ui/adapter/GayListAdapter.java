package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.TaskListData;
import com.fenbefen.xingxing.ui.holder.ViewHolderMeet;
import com.fenbefen.xingxing.ui.listener.IntCallback;

import java.util.ArrayList;

/**
 * The gay dating list: one row per user with avatar, age, nickname, signature and job, in the
 * same row layout as the meet list. A tap on a row gives its position to the listener.
 */
public class GayListAdapter extends RecyclerView.Adapter<ViewHolderMeet> {

    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<TaskListData> data;
    private IntCallback listener;

    public GayListAdapter(Context context, ArrayList<TaskListData> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void setOnItemClickListener(IntCallback listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolderMeet onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderMeet(inflater.inflate(R.layout.item_meet, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolderMeet holder, int position) {
        TaskListData item = data.get(position);
        holder.findLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        Glide.with(context).load(item.getAvator()).asBitmap().placeholder(R.drawable.occupy_iv)
                .into(holder.iconImage);
        holder.sexText.setBackgroundResource("1".equals(item.getGender()) ? R.drawable.gender_blue_bg
                : R.drawable.gender_pink_bg);
        holder.sexText.setText(item.getAge());
        holder.nickNameText.setText(item.getNickName());
        holder.signText.setText(item.getSignature());
        holder.lastTimeText.setText(item.getDistance());
        holder.fanNameLayout.setVisibility(View.GONE);
        holder.jobsText.setText(item.getJob_position());
        holder.constellationText.setText(item.getConstellation());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIntResult(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
