/*
 * Places the local and remote video renderers into the preview containers of a call screen: the
 * peer's video fills the large container, and the user's own video goes into the small one, drawn
 * above it. Both renderers are created once in the constructor. The start methods bind them to the
 * chat engine and look up the containers under the given root. hideCover and showCover toggle the
 * audio background and the small-preview cover, and they rely on a start method having run first
 * so that those views have been found.
 */
package com.fenbefen.xingxing.ui.avchat;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.fenbefen.xingxing.R;

public class AVChatVideoView {

    private Context context;
    private AVChatController manager;
    private LinearLayout smallSizePreview;
    private LinearLayout largeSizePreview;
    private ImageView smallPreviewCover;
    private ImageView audioBackground;
    private View surfaceRoot;
    private AVChatSurfaceViewRenderer localRenderer;
    private AVChatSurfaceViewRenderer remoteRenderer;
    private String localAccount;
    private String remoteAccount;

    public AVChatVideoView(Context context, AVChatController manager, View root) {
        this.context = context;
        this.manager = manager;
        this.surfaceRoot = root;
        localRenderer = new AVChatSurfaceViewRenderer(context);
        remoteRenderer = new AVChatSurfaceViewRenderer(context);
    }

    /**
     * If the root is null, the view fields stay null.
     */
    private void findViews() {
        if (surfaceRoot != null) {
            smallSizePreview = (LinearLayout) surfaceRoot.findViewById(R.id.small_size_preview);
            smallPreviewCover = (ImageView) surfaceRoot.findViewById(R.id.small_preview_CoverImg);
            audioBackground = (ImageView) surfaceRoot.findViewById(R.id.imv_audioBg);
            largeSizePreview = (LinearLayout) surfaceRoot.findViewById(R.id.large_size_preview);
        }
    }

    public void hideCover() {
        // Needs findViews to have run through a start method; before that these fields are null.
        audioBackground.setVisibility(View.GONE);
        smallPreviewCover.setVisibility(View.GONE);
    }

    public void showCover() {
        audioBackground.setVisibility(View.VISIBLE);
        smallPreviewCover.setVisibility(View.VISIBLE);
    }

    /**
     * 显示对方视频画面
     */
    public void startRemoteVideo(String peerAccount) {
        this.remoteAccount = peerAccount;
        findViews();

        // 远端画面
        AVChatManager.getInstance().setupRemoteVideoRender(remoteAccount, remoteRenderer, false, 2);
        showRemoteSurface(remoteRenderer);
    }


    /**
     * 显示自己的视频画面
     */
    public void startLocalVideo(String account) {
        this.localAccount = account;
        findViews();

        // 本地画面
        AVChatManager.getInstance().setupLocalVideoRender(localRenderer, false, 2);
        showLocalSurface(localRenderer);

    }

    /**
     * 显示对方的视频画面
     */
    private void showRemoteSurface(SurfaceView surfaceView) {
        // A view can have only one parent, so the renderer is detached before it is added again;
        // this lets a start method be called repeatedly.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) (surfaceView.getParent())).removeView(surfaceView);
        }
        largeSizePreview.addView(surfaceView);
        // The remote surface keeps the default Z order, so the local surface, marked as a media
        // overlay, is drawn above it.
        surfaceView.setZOrderMediaOverlay(false);
    }

    /**
     * 显示自己的视频画面
     */
    private void showLocalSurface(SurfaceView surfaceView) {
        // Hides the cover so the local video shows in the small preview.
        smallPreviewCover.setVisibility(View.GONE);
        if (surfaceView.getParent() != null) {
            ((ViewGroup) (surfaceView.getParent())).removeView(surfaceView);
        }
        smallSizePreview.addView(surfaceView);
        // Puts the small local surface above the remote surface in the large container.
        surfaceView.setZOrderMediaOverlay(true);
        smallSizePreview.setVisibility(View.VISIBLE);
    }

}
