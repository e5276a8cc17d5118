/*
 * Caches the many views at the top of a video detail screen: the pldroid video view with its
 * progress bar, cover and play image, a MediaController, share and button layouts, like and praise
 * controls, a gift animation layout and gift image, a label list, and delete and comment-count
 * texts. The constructor finds each one once by id, so playback and binding code can reach them
 * directly.
 */
package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.VideoAnimLayout;
import com.fenbefen.xingxing.video.MediaController;

/**
 * 视频播放详情的holder
 *
 */
public class VideoDetailTopHolder extends RecyclerView.ViewHolder {
    public PLVideoTextureView videoView;
    public ProgressBar progressBar;
    /**
     * This MediaController is the com.fenbefen.xingxing.video class, not the pldroid one
     * PostingHolder uses. The view at video_mc must be this class.
     */
    public MediaController mediaController;
    public RelativeLayout buttonLayout;
    public RelativeLayout shareLayout;
    public TextView shareText;
    public TextView shareFriendsText;
    public TextView shareWeixinText;
    public TextView replayText;
    public ImageView thumbUpImage;
    public VideoAnimLayout giftAnimLayout;
    /**
     * Typed as ProgressBar, so the view at seek_bar may be a SeekBar or any other ProgressBar
     * subclass; only ProgressBar methods are reachable through this field.
     */
    public ProgressBar seekBar;
    public ImageView playImage;
    public TextView deleteText;
    public TextView commentCountText;
    /**
     * A CheckBox keeps its checked state when the holder is reused, so binding code needs to set
     * it every time.
     */
    public CheckBox praiseCheckBox;
    public ImageView coverImage;
    /**
     * A nested RecyclerView shows nothing until an adapter and a layout manager are set on it.
     */
    public RecyclerView labelList;
    public ImageView giftImage;
    public TextView defaultLabelText;

    public VideoDetailTopHolder(View itemView) {
        super(itemView);
        videoView = (PLVideoTextureView) itemView.findViewById(R.id.video_view);
        progressBar = (ProgressBar) itemView.findViewById(R.id.video_pb);
        mediaController = (MediaController) itemView.findViewById(R.id.video_mc);
        buttonLayout = (RelativeLayout) itemView.findViewById(R.id.button_rlt);
        shareLayout = (RelativeLayout) itemView.findViewById(R.id.share_rlt);
        shareText = (TextView) itemView.findViewById(R.id.tv_share);
        shareFriendsText = (TextView) itemView.findViewById(R.id.share_friends);
        shareWeixinText = (TextView) itemView.findViewById(R.id.share_weiXin);
        replayText = (TextView) itemView.findViewById(R.id.replay_video);
        thumbUpImage = (ImageView) itemView.findViewById(R.id.thumb_up_iv);
        // VideoAnimLayout is the project's own widget; the cast requires the view at send_gift to
        // be that class.
        giftAnimLayout = (VideoAnimLayout) itemView.findViewById(R.id.send_gift);
        seekBar = (ProgressBar) itemView.findViewById(R.id.seek_bar);
        playImage = (ImageView) itemView.findViewById(R.id.imv_c_play);
        deleteText = (TextView) itemView.findViewById(R.id.tv_delete);
        commentCountText = (TextView) itemView.findViewById(R.id.comment_count);
        praiseCheckBox = (CheckBox) itemView.findViewById(R.id.praise_count);
        coverImage = (ImageView) itemView.findViewById(R.id.imv_cover);
        labelList = (RecyclerView) itemView.findViewById(R.id.labelRv);
        giftImage = (ImageView) itemView.findViewById(R.id.video_gift);
        defaultLabelText = (TextView) itemView.findViewById(R.id.default_label_text);
    }
}
