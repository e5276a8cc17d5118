/*
 * Backs a grid editor for a topic: an optional header row with cover, price picker and content
 * editor, then one tile per skill task, then an add tile while there are fewer than ten tasks. The
 * header view comes from outside through setHeaderView, and headerCount shifts every task position
 * by one when a header is present. Header edits and tile removals write straight into the shared
 * Data object and its task list. Clicks open other activities and pass the current values from
 * topicData.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.SkillTaskData;
import com.fenbefen.xingxing.ui.activity.RecordVoiceActivity;
import com.fenbefen.xingxing.ui.activity.TalkAboutActivity;
import com.fenbefen.xingxing.ui.activity.TopicAndCvEditActivity;
import com.fenbefen.xingxing.ui.activity.TopicEditContentActivity;
import com.fenbefen.xingxing.ui.activity.VideoRecordActivity;
import com.fenbefen.xingxing.ui.widget.RoundCornerImageView;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.DensityUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TopicAndCvEditAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and is replaced by the Data's own list when it has one, so removing a task here
     * also removes it from that Data object's list.
     */
    private List<SkillTaskData> skillTasks = new ArrayList<>();
    private TopicAndCvEditActivity activity;
    /**
     * Either 0 or 1; subtracted from an adapter position to get the task index.
     */
    private int headerCount = 0;
    private boolean footerVisible = false;
    private boolean hasHeader = false;
    private View headerView;
    private GridLayoutChangeListener gridListener;
    private Data topicData;

    public TopicAndCvEditAdapter(TopicAndCvEditActivity activity, Data topicEditData) {
        this.activity = activity;
        this.topicData = topicEditData;
        if (topicEditData.getSkillTaskList() != null) {
            skillTasks = topicEditData.getSkillTaskList();
        }
    }

    /**
     * Calls the listener at once with the last row index and the header and footer flags, so
     * setHeaderView must run first for both to include the header; later changes to the task count
     * do not call it again.
     */
    public void setGridLayoutManager(GridLayoutChangeListener changeGridLayoutManager) {
        this.gridListener = changeGridLayoutManager;
        this.gridListener.onGridChanged(getItemCount() - 1, hasHeader, footerVisible);
    }

    public List<SkillTaskData> getSkillTasks() {
        return skillTasks;
    }

    /**
     * Does not notify the adapter, so it must be called before the adapter is attached for the
     * header row to appear.
     */
    public void setHeaderView(View view) {
        headerView = view;
        headerCount = 1;
        hasHeader = true;
    }

    public interface GridLayoutChangeListener {

        void onGridChanged(int position, boolean headerVisibility, boolean footerVisibility);
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        // Position 0 is the header only when one was set, and the last position is the add tile
        // only below ten tasks; every other position is a task tile.
        if (headerCount == 1 && position == 0) {
            type = 0;
        } else if (position == getItemCount() - 1 && skillTasks.size() < 10) {
            type = 2;
        }
        return type;
    }

    @Override
    public int getItemCount() {

        // With a header and 3 tasks this gives 3 + 1 + 1 = 5 rows: header at 0, tasks at 1 to 3,
        // add tile at 4. With a header and 10 tasks it gives 11 rows and no add tile.
        return skillTasks.size() < 10 ? skillTasks.size() + headerCount + 1 : skillTasks.size() + headerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                // Reuses the single view passed to setHeaderView instead of inflating one.
                viewHolder = new HeaderHolder(headerView);
                break;
            case 1:
                // Inflated with no parent, so layout attributes on the tile layout's root are
                // ignored.
                View view = View.inflate(viewGroup.getContext(), R.layout.topic_edit_task_item, null);
                viewHolder = new TaskItemHolder(view);
                break;
            // Add tiles share the task layout. Binding shows the add button and hides play and
            // close.
            case 2:
                View view1 = View.inflate(viewGroup.getContext(), R.layout.topic_edit_task_item, null);
                viewHolder = new TaskItemHolder(view1);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            HeaderHolder headerHolder = (HeaderHolder) holder;


            // Fills cover, price, content and label from topicData; setting the content text also
            // fires the TextWatcher below, which writes the same text back and refreshes the
            // counter.
            com.bumptech.glide.Glide.with(activity).load(topicData.getCoverPath()).into(headerHolder.coverImage);

            headerHolder.priceText.setText(String.format(activity.getString(R.string.s_tip_per_minute), topicData.getPricing()));
            headerHolder.contentEdit.setText(topicData.getContent());
            // activity.type "normal" selects the topic label, and any other value selects the
            // other label.
            headerHolder.labelText.setText("normal".equals(activity.type) ? activity.getString(R.string.Topic_tidbits) : activity.getString(R.string.Akira_tidbits));
        } else if (getItemViewType(position) == 1) {
            TaskItemHolder itemHolder = (TaskItemHolder) holder;
            itemHolder.addButton.setVisibility(View.INVISIBLE);
            itemHolder.playButton.setVisibility(View.VISIBLE);
            // The task index is position minus headerCount; task type "1" shows a fixed voice
            // background, and any other type loads the task's cover path.
            if (skillTasks.get(position - headerCount).getTaskType().equals("1")) {
                com.bumptech.glide.Glide.with(activity).load(Integer.valueOf(R.drawable.record_save_voice_bg)).into(itemHolder.coverImage);

            } else {
                com.bumptech.glide.Glide.with(activity).load(skillTasks.get(position - headerCount).getCoverPath()).into(itemHolder.coverImage);
            }
        } else if (getItemViewType(position) == 2) {
            TaskItemHolder footHolder = (TaskItemHolder) holder;
            footHolder.addButton.setVisibility(View.VISIBLE);
            footHolder.playButton.setVisibility(View.INVISIBLE);
            footHolder.closeButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Wires every listener once in its constructor; each one reads or writes topicData and calls
     * the activity directly.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

        RoundCornerImageView coverImage;
        View uploadCover;
        View contentChoose;
        View priceChoose;
        /**
         * Parallel lists: index i of priceLabels is the label formatted from index i of
         * priceValues.
         */
        private List<String> priceValues = new ArrayList<>();
        private List<String> priceLabels = new ArrayList<>();
        private com.bigkoo.pickerview.OptionsPickerView pickerView;
        TextView priceText;
        EditText contentEdit;
        TextView contentLabel;
        TextView labelText;

        HeaderHolder(View itemView) {
            super(itemView);

            coverImage = (RoundCornerImageView) itemView.findViewById(R.id.iv_cover);
            uploadCover = itemView.findViewById(R.id.rl_upload_cover);
            contentChoose = itemView.findViewById(R.id.choose_content);
            priceChoose = itemView.findViewById(R.id.choose_price);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            contentEdit = (EditText) itemView.findViewById(R.id.et_content);
            contentLabel = (TextView) itemView.findViewById(R.id.content_label);
            this.labelText = (TextView) itemView.findViewById(R.id.tv_label);
            coverImage.setRoundWidth(DensityUtils.dp2px(activity, 3));
            coverImage.setRoundHeight(DensityUtils.dp2px(activity, 3));

            // The picker is built before the click listener that shows it, so pickerView is
            // already set when the price row is tapped.
            initPricePicker();
            priceChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerView.show();
                }
            });

            uploadCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.pickFromAlbum();
                }
            });

            contentChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, TopicEditContentActivity.class);
                    intent.putExtra("label_name", topicData.getLabel_name());
                    intent.putExtra("content", topicData.getContent());
                    // Opens the content editor for a result with request code 10002, passing the
                    // current label and content, then applies a slide-in transition.
                    activity.startActivityForResult(intent, 10002);
                    activity.overridePendingTransition(R.anim.translate_to_left_in, R.anim.translate_to_left_out);
                }
            });

            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change copies the text into topicData and shows a count out of 39;
                    // past 39 the counter turns red, for example 40 characters shows "40/39" in
                    // red, but input is not blocked.
                    topicData.setContent(s.toString());
                    contentLabel.setText(s.toString().length() + "/39");
                    if (s.toString().length() > 39) {
                        contentLabel.setTextColor(AppUtils.getColor(R.color.red01));
                    } else {
                        contentLabel.setTextColor(AppUtils.getColor(R.color.color_ADADAD));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        /**
         * Builds the options picker with a custom layout, then fills it from the JSON list of
         * prices stored under "price_data", formatting each value with the per-minute string.
         */
        private void initPricePicker() {
            pickerView = new com.bigkoo.pickerview.OptionsPickerView.Builder(activity, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {

                private String selectedPrice;

                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The selected index takes the raw price into topicData and the matching label
                    // into the header text.
                    pickerView.dismiss();
                    //返回的分别是三个级别的选中位置
                    selectedPrice = priceValues.get(options1);
                    LogUtils.log("TopicAndCvEditAdapter", "price==>" + selectedPrice);
                    priceText.setText(priceLabels.get(options1));
                    topicData.setPricing(selectedPrice);
                }
            }).setLayoutRes(R.layout.popwindow_pv_choosing, new com.bigkoo.pickerview.listener.CustomListener() {
                @Override
                public void customLayout(View v) {
                    final LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the custom layout's ll view confirms the current selection
                            // through returnData.
                            pickerView.returnData();
                        }
                    });
                }
            }).build();
            // An empty string is the default when nothing is stored; unless the parse yields a
            // non-empty list, setPicker is skipped and the picker has no options.
            String result = (String) SpUtils.get("price_data", "");
            priceValues = new Gson().fromJson(result, new TypeToken<ArrayList<String>>() {

            }.getType());
            if (priceValues != null && priceValues.size() > 0) {
                for (int i = 0; i < priceValues.size(); i++) {
                    LogUtils.log("TopicAndCvEditAdapter", "价格==>" + String.format(Locale.CHINA, activity.getString(R.string.s_tip_per_minute), priceValues.get(i)));
                    // Labels are formatted with Locale.CHINA, while the price bound in
                    // onBindViewHolder uses the default locale.
                    priceLabels.add(String.format(Locale.CHINA, activity.getString(R.string.s_tip_per_minute), priceValues.get(i)));
                }
                pickerView.setPicker(priceLabels);
            }

        }
    }

    /**
     * Serves both task tiles and the add tile; its listeners are set once per holder and read
     * skillTasks and topicData only when clicked, so they see the current values.
     */
    class TaskItemHolder extends RecyclerView.ViewHolder {

        View playButton;
        View addButton;
        View closeButton;
        ImageView coverImage;

        TaskItemHolder(View itemView) {
            super(itemView);

            playButton = itemView.findViewById(R.id.iv_play);
            addButton = itemView.findViewById(R.id.iv_add);
            closeButton = itemView.findViewById(R.id.iv_close);
            coverImage = (ImageView) itemView.findViewById(R.id.task_item);

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every play button opens the talk screen with the whole current task list,
                    // not only the tapped task.
                    TalkAboutActivity.startTalkWithTasks(activity, topicData.getUser_label_id(), topicData.getLabel_name(),
                            activity.type, true, skillTasks);
                }
            });

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "normal" records video and any other type records voice; both receive
                    // the current cover, content, pricing and label from topicData.
                    if ("normal".equals(activity.type)) {
                        VideoRecordActivity.startFromTopicEdit(activity, topicData.getUser_label_id(),
                                topicData.getCoverPath(), topicData.getContent(), topicData.getPricing(),
                                topicData.getLabel_name(), true);
                    } else {
                        RecordVoiceActivity.start(activity, topicData.getUser_label_id(), topicData.getLabel_name(), topicData.getCoverPath(),
                                topicData.getContent(), topicData.getPricing(), true, true);
                    }
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a header and 10 tasks, tapping close at row 3 removes task 2, leaving 9
                    // tasks; the row count stays 11 because the add tile is inserted at index 10.
                    skillTasks.remove(getLayoutPosition() - headerCount);
                    notifyItemRemoved(getLayoutPosition());
                    // Dropping below 10 tasks brings the add tile back as the last row.
                    if (skillTasks.size() == 9) {
                        notifyItemInserted(getItemCount() - 1);
                    }
                }
            });
        }
    }
}
