/*
 * Lists recorded voice applications, each with a label, a label icon, a duration toggle that plays
 * or stops the clip, and a delete button. Play state lives in each VoiceApply's isPlay flag. A
 * toggle click updates those flags, tells an IntBoolListener the position and the new state, and
 * refreshes the list so every toggle is rebound from its flag. A delete removes the entry from the
 * shared list before telling the OnDeleteListener.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.VoiceApply;
import com.fenbefen.xingxing.ui.holder.VoiceApplyHolder;
import com.fenbefen.xingxing.ui.listener.IntBoolListener;

import java.util.List;

public class AdapterVoiceApply extends RecyclerView.Adapter {

    private String tag = "apply_adapter";
    private Context context;
    private List<VoiceApply> voices;
    private final LayoutInflater inflater;
    private OnDeleteListener deleteListener;
    /**
     * Overwritten on every bind with the holder's position, so it holds the position of whichever
     * row was bound last.
     */
    private int selectedPosition;
    private IntBoolListener voiceApplyListener;

    public AdapterVoiceApply(Context context, List<VoiceApply> list) {
        this.context = context;
        voices = list;
        inflater = LayoutInflater.from(context);
    }

    public void setVoiceApplyListener(IntBoolListener voiceApplyListener) {
        this.voiceApplyListener = voiceApplyListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoiceApplyHolder(inflater.inflate(R.layout.item_voice_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VoiceApplyHolder) {
            final VoiceApplyHolder applyHolder = (VoiceApplyHolder) holder;
            selectedPosition = applyHolder.getAdapterPosition();
            applyHolder.labelText.setText(voices.get(position).getLabelName());
            // Known label names each pick a matching icon; a name that matches no case leaves the
            // image the recycled view already showed.
            switch (voices.get(position).getLabelName()) {
                case "段子手":    applyHolder.labelIcon.setImageResource(R.drawable.voice_hand);
                    break;
                case "闲聊":    applyHolder.labelIcon.setImageResource(R.drawable.voice_talk);
                    break;
                case "知心姐姐":    applyHolder.labelIcon.setImageResource(R.drawable.voice_sister);
                    break;
                case "司机飙车":     applyHolder.labelIcon.setImageResource(R.drawable.voice_car);
                    break;
                case "私房话":    applyHolder.labelIcon.setImageResource(R.drawable.voice_home);
                    break;
                case "尬方言":    applyHolder.labelIcon.setImageResource(R.drawable.voice_language);
                    break;
                case "校园生活":     applyHolder.labelIcon.setImageResource(R.drawable.voice_school);
                    break;
                case "游戏":    applyHolder.labelIcon.setImageResource(R.drawable.voice_game);
                    break;
                case "软音萌妹":    applyHolder.labelIcon.setImageResource(R.drawable.voice_girl);
                    break;
            }

            applyHolder.playToggle.setText(formatVoiceTime(voices.get(position).getVoiceTime()));
            // Only the row at adapter position 0 shows the first-item tag.
            if (selectedPosition == 0) {
                applyHolder.firstItemTag.setVisibility(View.VISIBLE);
            } else {
                applyHolder.firstItemTag.setVisibility(View.GONE);
            }

            if (voices.get(position).isPlay()) {
                applyHolder.playToggle.setChecked(true);
            } else {
                applyHolder.playToggle.setChecked(false);
            }

            applyHolder.playToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle has already flipped by the time onClick runs, so isChecked
                    // reports the state the user just asked for.
                    if (applyHolder.playToggle.isChecked()) {
                        if (voiceApplyListener != null) {
                            // Every other playing entry is cleared and redrawn before the listener
                            // hears of the new one, so only the tapped entry ends up marked as
                            // playing.
                            for (int i = 0; i < voices.size(); i++) {
                                if (voices.get(i).isPlay()) {
                                    voices.get(i).setPlay(false);
                                    notifyItemChanged(i);
                                }
                            }
                            voiceApplyListener.onIntBoolChanged(position, true);
                            voices.get(position).setPlay(true);
                        }
                    } else {
                        if (voiceApplyListener != null) {
                            voiceApplyListener.onIntBoolChanged(position, false);
                            voices.get(position).setPlay(false);
                        }
                    }

                    // With no listener set, no flag changes, and this refresh rebinds the toggle
                    // from isPlay, which returns it to its earlier state.
                    notifyDataSetChanged();
                }
            });

            applyHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    // Removes by object rather than by index, which drops the first element equal
                    // to the one at the bound position; the listener is then given that bound
                    // position.
                    voices.remove(voices.get(position));
                    notifyDataSetChanged();
                    deleteListener.onDelete(v, position);


                }
            });
        }
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getItemCount() {
        return voices.size();
    }

    /**
     * Builds the duration label from two HTML fragments that use the same font color; for example,
     * "15" renders as 15''/60'', where 60 is the fixed limit shown.
     */
    public Spanned formatVoiceTime(String time) {
        String timePart = String.format("<font color=\"#B5B5B5\">%s", time + "''");
        String limitPart = String.format("<font color=\"#B5B5B5\">%s", "/60''");
        return Html.fromHtml(timePart + limitPart);
    }

    public interface OnDeleteListener {
        void onDelete(View view, int position);
    }
}
