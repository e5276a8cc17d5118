/*
 * Drives a post editor in a RecyclerView, where position 0 holds a title block and later positions
 * hold text, audio, video or picture items from a shared list of PostingsBean. Text watchers write
 * each edit straight back into its bean, and focus listeners record which content field has focus,
 * so getFocusPosition and getCursorPosition can report where the user is typing. Audio and video
 * holders record themselves as playingHolder when playback starts and stop the other player;
 * detaching that holder stops its player. Deleting a media item removes it and joins the item
 * before it with the item after it.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pili.pldroid.xingxing.PLVideoTexturePlayer;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.common.image.ImageDegreeUtils;
import com.fenbefen.xingxing.media.audio.AudioPlayerManager;
import com.fenbefen.xingxing.mode.PostingsBean;
import com.fenbefen.xingxing.ui.activity.TopicPublishActivity;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.ScreenUtils;
import com.fenbefen.xingxing.view.AudioView;
import com.fenbefen.xingxing.view.FixedFramelayout;

import java.util.List;

public class TopicPublishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index of the item whose content field has focus. It falls back to the last index when focus
     * leaves a field, when the title field gains or loses focus, and after a merge.
     */
    private int focusPosition = 0;
    private final LayoutInflater inflater;
    private final TopicPublishActivity activity;
    private List<PostingsBean> items;

    private OnTitleClearedListener titleClearedListener;
    /**
     * Content field that has focus, or null; null makes getCursorPosition use the end of the last
     * item's content instead.
     */
    private EditText focusedEditText = null;
    /**
     * Set once, while the list holds only the title, and later reused as the minimum height of the
     * last text item; it stays 0 if that case never occurred.
     */
    private int titleMinHeight = 0;
    /**
     * Holder whose audio or video most recently reported playing; compared by identity when
     * holders detach.
     */
    private RecyclerView.ViewHolder playingHolder;

    public int getFocusPosition() {
        return focusPosition;
    }

    /**
     * With no focused field this returns the length of the last item's content, e.g. "abc" gives 3
     * and null gives 0, so the list must not be empty; otherwise it returns the focused field's
     * selection start.
     */
    public int getCursorPosition() {
        int start;
        if (focusedEditText == null) {
            String content = items.get(items.size() - 1).getContent();
            start = content == null ? 0 : content.length();
        } else {
            start = focusedEditText.getSelectionStart();
        }
        return start;
    }

    /**
     * Only "text" items react: the flag set here is consumed by the next bind, which focuses the
     * field, puts the cursor at the end and clears the flag.
     */
    public void requestItemFocus(int position) {
        if ("text".equals(items.get(position).getSource_type())) {
            items.get(position).setRequestedFocus(true);
            notifyItemChanged(position);
        }
    }

    /**
     * The list is kept by reference, so the edits and removals made here are seen by whoever
     * passed it in.
     */
    public TopicPublishAdapter(TopicPublishActivity context,
                               @Nullable OnTitleClearedListener onSerialiseTitleCleared,
                               List<PostingsBean> list) {
        activity = context;
        items = list;
        titleClearedListener = onSerialiseTitleCleared;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Position 0 is always the title type, whatever its source type. Others map in two steps to
     * img 4, audio 2, video 3, and text or any unknown type 1, matching onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        int type;
        switch (items.get(position).getSource_type()) {
            case "img":
                type = 0;
                break;
            case "audio":
                type = 1;
                break;
            case "video":
                type = 2;
                break;
            case "text":
                type = 3;
                break;
            default:
                type = -1;
                break;
        }
        switch (type) {
            case 0:
                return 4;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 1;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Playback stops only when the detached holder is the recorded one; playingHolder itself is
     * not cleared here.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // 判断如果是当前正在播放的 holder 移出的话，需要停止播放
        if (playingHolder == holder) {
            if (holder instanceof AudioViewHolder) {
                AudioPlayerManager.stop();
            } else if (holder instanceof VideoViewHolder) {
                com.pili.pldroid.xingxing.VideoPlayerManager.stop();
            }
        }
    }

    /**
     * Type 1 and any unmatched type fall through to the text layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new TitleViewHolder(inflater.inflate(R.layout.item_publish_topic_title, parent, false));
            case 2:
                return new AudioViewHolder(inflater.inflate(R.layout.item_publish_topic_audio, parent, false));
            case 3:
                return new VideoViewHolder(inflater.inflate(R.layout.item_publish_topic_video, parent, false));
            case 4:
                return new PictureViewHolder(inflater.inflate(R.layout.item_publish_topic_picture, parent, false));
            default:
                return new TextViewHolder(inflater.inflate(R.layout.item_publish_topic_text, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PostingsBean bean = items.get(position);
        switch (getItemViewType(position)) {
            case 0:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // The title holder is never handed back for reuse, so its EditTexts and listeners
                // stay with this row.
                titleViewHolder.setIsRecyclable(false);

                if (items.size() == 1) {
                    // 只有标题时, 内容输入框需要占满剩余的高度
                    if (titleMinHeight <= 0) {
                        // Measuring with 0, 0 gives unspecified measure specs, so the natural
                        // heights are known before layout. Example: content height 1500, root 300,
                        // 4dp taken as 12px and content field 100 give 1500 - 300 - 12 + 100 =
                        // 1288, so the content field grows into the space left below the title
                        // block.
                        titleViewHolder.rootLayout.measure(0, 0);
                        int rootHeight = titleViewHolder.rootLayout.getMeasuredHeight();
                        int contentMinHeight = titleViewHolder.contentEditText.getMeasuredHeight();
                        titleMinHeight = activity.computeContentHeight() - rootHeight - ScreenUtils.dp2px(4F) + contentMinHeight;
                    }
                    titleViewHolder.contentEditText.setMinHeight(titleMinHeight);
                } else {
                    titleViewHolder.contentEditText.setMinHeight(0);
                }

                // 如果是连载
                if (bean.isSerialization()) {
                    titleViewHolder.titleContainer.setVisibility(View.VISIBLE);
                    titleViewHolder.titleEditText.setVisibility(View.GONE);

                    // The leading space is a placeholder that the icon span replaces; title "Trip"
                    // with number 3 gives " Trip(3)" shown as icon plus "Trip(3)".
                    SpannableString spanString = new SpannableString(" " + bean.getTitle() + "(" + bean.getSerializationNum() + ")");
                    Drawable drawable = AppUtils.getDrawable(R.drawable.ic_topic_tag);
                    // ImageSpan draws the drawable within its bounds, so they are set to its
                    // intrinsic size first.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    spanString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    titleViewHolder.serialiseTitleView.setText(spanString);

                    // INVISIBLE hides the delete button but keeps its space in the layout.
                    if (bean.isRepublish()) {
                        titleViewHolder.deleteTitleButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    titleViewHolder.titleContainer.setVisibility(View.GONE);
                    titleViewHolder.titleEditText.setVisibility(View.VISIBLE);
                    // setText fires the title watcher, which writes the same text back into the
                    // bean.
                    titleViewHolder.titleEditText.setText(bean.getTitle());
                }
                titleViewHolder.contentEditText.setText(bean.getContent());
                break;
            case 2:
                AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
                audioViewHolder.audioView.setAudioPath(bean.getContent());
                audioViewHolder.audioView.setCover(App.getCommonData().getUser().getAvatar());
                audioViewHolder.audioView.setTime(bean.getDuration());
                audioViewHolder.audioView.refreshView();
                break;
            case 3:
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                // At 90 or 270 degrees the stored width and height are swapped before sizing.
                // Example: stored 1920x1080 at 90, 1038px available width and 1500px content
                // height give 1038 / 1080 * 1920 = 1845, capped to 1500, so the ratio is 1038 /
                // 1500 = 0.69.
                int angle = bean.getRotate() % 360;
                FrameLayout.LayoutParams params;
                if (angle == 90 || angle == 270) {
                    float w = Float.parseFloat(bean.getHeight());
                    float h = Float.parseFloat(bean.getWidth());
                    float maxHorizontalWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(7.0F) * 2;
                    float actualWidth = Math.min(activity.computeContentHeight(), maxHorizontalWidth / w * h);
                    params = new FrameLayout.LayoutParams((int) maxHorizontalWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    params.leftMargin = ScreenUtils.dp2px(7.0F);
                    params.rightMargin = ScreenUtils.dp2px(7.0F);

                    videoViewHolder.videoContainer.setLayoutParams(params);
                    videoViewHolder.videoContainer.setRatio(maxHorizontalWidth / actualWidth);
                } else {
                    // Width and height must be integer strings here, since parseInt is used. A
                    // landscape video fills the parent with ratio width / height, e.g. 1920x1080
                    // gives 1.78; otherwise the same height cap as the rotated case applies.
                    if (Integer.parseInt(bean.getWidth()) > Integer.parseInt(bean.getHeight())) {
                        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        videoViewHolder.videoContainer.setRatio(Float.parseFloat(bean.getWidth()) / Float.parseFloat(bean.getHeight()));
                    } else {
                        float w = Float.parseFloat(bean.getWidth());
                        float h = Float.parseFloat(bean.getHeight());
                        float maxHorizontalWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(7.0F) * 2;
                        float actualHeight = Math.min(activity.computeContentHeight(), maxHorizontalWidth / w * h);
                        params = new FrameLayout.LayoutParams((int) maxHorizontalWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
                        videoViewHolder.videoContainer.setRatio(maxHorizontalWidth / actualHeight);
                    }
                    params.leftMargin = ScreenUtils.dp2px(7.0F);
                    params.rightMargin = ScreenUtils.dp2px(7.0F);
                    params.gravity = Gravity.CENTER;
                    videoViewHolder.videoContainer.setLayoutParams(params);
                }

                // The cover bitmap is decoded from the file on every bind; a failed decode gives
                // null, which leaves the cover empty.
                videoViewHolder.videoPlayer.setVideoPath(bean.getContent(), 2);
                videoViewHolder.videoPlayer.getCoverView().setImageBitmap(BitmapFactory.decodeFile(bean.getCover_path()));
                break;
            case 4:
                PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
                float width;
                float height;
                // Rotation comes from the image file at the content path; at 90 or 270 the stored
                // width and height swap. Both go through dp2px, which leaves their ratio
                // unchanged.
                int rotationDegree = ImageDegreeUtils.readPictureDegree(bean.getContent()) % 360;
                if (rotationDegree == 90 || rotationDegree == 270) {
                    width = ScreenUtils.dp2px(Float.parseFloat(bean.getHeight()));
                    height = ScreenUtils.dp2px(Float.parseFloat(bean.getWidth()));
                } else {
                    width = ScreenUtils.dp2px(Float.parseFloat(bean.getWidth()));
                    height = ScreenUtils.dp2px(Float.parseFloat(bean.getHeight()));
                }
                float ratio = width / height;
                float horizontalWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(7.0F) * 2;
                // The container is never wider than the screen minus the two 7dp margins, but may
                // be narrower for a small image.
                float finalContainerWidth = Math.min(width, horizontalWidth);
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams((int) finalContainerWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
                params1.gravity = Gravity.CENTER;
                params1.leftMargin = ScreenUtils.dp2px(7.0F);
                params1.rightMargin = ScreenUtils.dp2px(7.0F);
                pictureViewHolder.pictureContainer.setLayoutParams(params1);
                pictureViewHolder.pictureContainer.setRatio(ratio);
                // The requested height uses the full available width divided by the ratio, even
                // when the container is narrower; the SOURCE strategy caches the original data.
                com.bumptech.glide.Glide.with(activity)
                        .load(bean.getContent())
                        .override((int) finalContainerWidth, (int) (horizontalWidth / ratio))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(pictureViewHolder.pictureView);
                break;
            default:
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                // Text holders are never reused either, so each text row keeps its own field and
                // watcher.
                textViewHolder.setIsRecyclable(false);

                // 最后一个文本需要设置成占满剩余的空间
                if (position == items.size() - 1) {
                    textViewHolder.contentEditText.setMinHeight(titleMinHeight);
                } else {
                    textViewHolder.contentEditText.setMinHeight(0);
                }

                textViewHolder.contentEditText.setText(bean.getContent());
                // The flag is cleared once consumed, so later binds of this row do not pull focus
                // again.
                if (bean.isRequestedFocus()) {
                    textViewHolder.contentEditText.requestFocus();
                    String content = bean.getContent();
                    int selectionIndex = content == null ? 0 : content.length();
                    textViewHolder.contentEditText.setSelection(selectionIndex);
                    // 请求焦点后, 需要把这个值再次设置为 false
                    bean.setRequestedFocus(false);
                }
                break;
        }
    }

    /**
     * Views of the title row; its listeners read and write items at this holder's layout position.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        View rootLayout;
        EditText titleEditText;
        EditText contentEditText;
        TextView serialiseTitleView;
        View titleContainer;
        View deleteTitleButton;

        TitleViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            titleEditText = (EditText) itemView.findViewById(R.id.et_publish_topic_title);
            contentEditText = (EditText) itemView.findViewById(R.id.et_publish_topic_content);
            titleContainer = itemView.findViewById(R.id.serialise_topic_title_container);
            deleteTitleButton = itemView.findViewById(R.id.serialise_topic_delete_title);
            serialiseTitleView = (TextView) itemView.findViewById(R.id.serialise_topic_title);
            // Clearing the serialised title turns serialization off, so the rebind shows the plain
            // title field; the listener is told afterwards.
            deleteTitleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    serialiseTitleView.setText("");
                    items.get(getLayoutPosition()).setTitle("");
                    items.get(getLayoutPosition()).setSerialization(false);
                    notifyItemChanged(getLayoutPosition());
                    if (null != titleClearedListener) {
                        titleClearedListener.onTitleCleared();
                    }
                }
            });

            // The bean gets the raw text in onTextChanged; afterTextChanged then removes newlines
            // so the title stays on one line.
            titleEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    items.get(getLayoutPosition()).setTitle(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only the first newline is removed before breaking, because the replace
                    // changes the length and re-enters this watcher, which removes the next one;
                    // pasted "a\nb\nc" ends as "abc".
                    int length = editable.length();
                    for (int i = 0; i < length; i++) {
                        if (editable.charAt(i) == '\n') {
                            editable.replace(i, i + 1, "");
                            break;
                        }
                    }
                }
            });

            contentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    items.get(getLayoutPosition()).setContent(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            // Gaining or losing focus both reset to the last item with no field, so the title
            // never counts as the typing position.
            titleEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    focusPosition = items.size() - 1;
                    focusedEditText = null;
                }
            });

            // Gaining focus records this row and field; losing it resets to the last item, as in
            // mergeWithPrevious.
            contentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        focusPosition = getLayoutPosition();
                        focusedEditText = contentEditText;
                    } else {
                        focusPosition = items.size() - 1;
                        focusedEditText = null;
                    }
                }
            });
        }
    }

    /**
     * Row for a plain text item; the holder is its own watcher and copies each change into the
     * bean at its layout position.
     */
    private class TextViewHolder extends RecyclerView.ViewHolder implements TextWatcher {
        EditText contentEditText;

        TextViewHolder(View itemView) {
            super(itemView);
            contentEditText = (EditText) itemView.findViewById(R.id.et_publish_topic_content);
            contentEditText.addTextChangedListener(this);
            contentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        focusPosition = getLayoutPosition();
                        focusedEditText = contentEditText;
                    } else {
                        focusPosition = items.size() - 1;
                        focusedEditText = null;
                    }
                }
            });
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            items.get(getLayoutPosition()).setContent(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Row for an audio item, with a delete button that merges the surrounding items.
     */
    private class AudioViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        AudioView audioView;
        ImageView deleteAudioButton;

        AudioViewHolder(View itemView) {
            super(itemView);
            audioView = (AudioView) itemView.findViewById(R.id.audio_view);
            deleteAudioButton = (ImageView) itemView.findViewById(R.id.iv_delete_audio);

            // Records this holder as playing and stops any video, so only one player runs at a
            // time.
            audioView.setOnAudioPlayingListener(new AudioView.AudioPlayingListener() {
                @Override
                public void onAudioPlaying() {
                    playingHolder = AudioViewHolder.this;
                    com.pili.pldroid.xingxing.VideoPlayerManager.stop();
                }
            });
            deleteAudioButton.setOnClickListener(this);
        }

        /**
         * Logs a tracking event, then removes the audio item and merges its neighbours.
         */
        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            switch (view.getId()) {
                case R.id.iv_delete_audio:
                    AppUtils.trackEvent(activity, "发布帖子-语音删除按钮点击");
                    mergeWithPrevious(position);
                    break;
            }
        }
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        FixedFramelayout videoContainer;
        PLVideoTexturePlayer videoPlayer;
        ImageView deleteVideoButton;

        VideoViewHolder(View itemView) {
            super(itemView);
            videoContainer = (FixedFramelayout) itemView.findViewById(R.id.topic_video_container);
            videoPlayer = (PLVideoTexturePlayer) itemView.findViewById(R.id.topic_video_view);
            deleteVideoButton = (ImageView) itemView.findViewById(R.id.iv_delete_video);

            deleteVideoButton.setOnClickListener(this);
            // Records this holder as playing and stops any audio.
            videoPlayer.setOnVideoPlayingListener(new PLVideoTexturePlayer.OnVideoPlayingListener() {
                @Override
                public void onVideoPlaying() {
                    playingHolder = VideoViewHolder.this;
                    AudioPlayerManager.stop();
                }
            });
        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            switch (view.getId()) {
                case R.id.iv_delete_video:
                    AppUtils.trackEvent(activity, "发布帖子-视频删除按钮点击");
                    mergeWithPrevious(position);
                    break;
            }
        }
    }

    private class PictureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        FixedFramelayout pictureContainer;
        ImageView pictureView;
        ImageView deletePictureButton;

        PictureViewHolder(View itemView) {
            super(itemView);
            pictureContainer = (FixedFramelayout) itemView.findViewById(R.id.topic_pic_container);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_topic_pic);
            deletePictureButton = (ImageView) itemView.findViewById(R.id.iv_delete_pic);
            deletePictureButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            switch (view.getId()) {
                case R.id.iv_delete_pic:
                    AppUtils.trackEvent(activity, "发布帖子-图片删除按钮点击");
                    mergeWithPrevious(position);
                    break;
            }
        }
    }

    /**
     * Example: [title, "x", img, "y"] with position 2 removes img, joins "x" and "y" into "x\ny",
     * removes "y" and leaves [title, "x\ny"]. An item must follow the removed one, since it is
     * read after the first removal.
     */
    private void mergeWithPrevious(int position) {
        // 第一个item不能删除
        if (position <= 0) return;
        items.remove(position);
        notifyItemRemoved(position);

        // Null or empty contents count as "".
        String content1 = TextUtils.isEmpty(items.get(position - 1).getContent()) ? "" : items.get(position - 1).getContent();
        String content2 = TextUtils.isEmpty(items.get(position).getContent()) ? "" : items.get(position).getContent();
        // The newline is added only when both sides are non-empty: "x" and "" give "x", "" and "y"
        // give "y".
        String joined = content1.concat(!"".equals(content1) && !"".equals(content2) ? ("\n" + content2) : content2);

        // Removing at the same position again drops the item that slid down, whose text is now in
        // the joined string.
        items.remove(position);
        notifyItemRemoved(position);

        items.get(position - 1).setContent(joined);
        notifyItemChanged(position - 1);

        // The removed rows may have held the focused field, so focus falls back to the end of the
        // last item.
        focusPosition = items.size() - 1;
        focusedEditText = null;
    }

    /**
     * Called after the delete button has cleared the serialised title and turned serialization
     * off.
     */
    public interface OnTitleClearedListener {
        void onTitleCleared();
    }
}
