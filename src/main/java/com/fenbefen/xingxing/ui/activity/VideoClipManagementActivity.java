/*
 * Hosts a clip-management fragment full screen and turns drags on it into gestures: a downward
 * drag while the fragment's list is at its top slides it away and closes the screen, and a
 * horizontal drag slides it toward the previous or next clip. dispatchTouchEvent classifies each
 * gesture once, on its first movement past a small slop, moves and scales the container while the
 * finger is down, and on release hands off to restoreContainer, animateDismiss or animateSwitch.
 * Those animations set the shared animating flag, and while it is true every touch event is
 * swallowed. Each touch on the root view also re-applies immersive system UI flags through a
 * handler.
 */
package com.fenbefen.xingxing.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.PersonalVideoModel;
import com.fenbefen.xingxing.presenter.VideoRequest;
import com.fenbefen.xingxing.ui.fragment.VideoClipManagementFragment;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.ScreenUtils;

import java.util.List;

public class VideoClipManagementActivity extends BaseActivity {
    @BindView(R.id.rootView)
    View rootView;
    /**
     * Its alpha fades as a dismiss drag deepens and is animated back to 1 when the drag is
     * released short.
     */
    @BindView(R.id.finishMask)
    View finishMask;
    /**
     * Holds the fragment; all drag translations and scales are applied here so the fragment moves
     * as a whole.
     */
    @BindView(R.id.container)
    View container;
    /**
     * Shown during horizontal drags and hidden during vertical ones.
     */
    @BindView(R.id.switchMask)
    View switchMask;
    /**
     * Current fragment: dispatchTouchEvent asks it whether its list is at top and how far its
     * comment area is translated; it is replaced on each clip switch.
     */
    VideoClipManagementFragment fragment;

    /**
     * gestureMode is MODE_SAVED between gestures, is set once per gesture in ACTION_MOVE and is
     * reset on ACTION_UP or ACTION_CANCEL; the literal 1 also appears, set for an upward drag.
     */
    private static final int MODE_SAVED = 5;
    private static final int MODE_DISMISS = 2;
    private static final int MODE_PREV = 4;
    private static final int MODE_NEXT = 3;
    private int gestureMode = MODE_SAVED;

    private float touchDownY;
    private float touchDownX;
    private float dragDeltaY;
    private float dragDeltaX;
    /**
     * Sampled on ACTION_DOWN only, so scrolling during the drag cannot change whether a dismiss is
     * allowed.
     */
    private boolean isAtTop;
    /**
     * True when the gesture began in the bottom area; every later event of that gesture then goes
     * to super untouched.
     */
    private boolean gestureConsumed;
    private boolean switching;
    private String videoId;
    private boolean animating = false;
    private final Handler handler = new Handler();

    @Override
    public void initData(Bundle savedInstanceState) {
        videoId = getIntent().getStringExtra("video_id");
        // presenter must exist before loadClips, which can run again from ACTION_UP.
        presenter = new VideoRequest(this);
        loadClips();
    }

    private void loadClips() {
        presenter.loadAllMyVideos(new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult ret) {
            }

            public void handleFailure(NetworkResult ret) {
            }

            @Override
            public void error(Throwable throwable, int i) {
            }
        });
    }

    private VideoRequest presenter;
    /**
     * animateSwitch only switches when this is non-null.
     */
    private List<PersonalVideoModel.VideoClip> clips;

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_clip_management;
    }

    @Override
    public void initView() {
        setStatusBarTranslucent(true);
        setFullScreen(true);
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Returning false leaves the touch to the child views; the listener only reschedules
        // immersive mode.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                scheduleImmersive(0);
                return false;
            }
        });

        // add content fragment
        fragment = VideoClipManagementFragment.newInstance(videoId, null);
        // replace keeps a single fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Sets or clears one bit while leaving the other flags intact; setAttributes is needed for the
     * change to take effect.
     */
    private void setStatusBarTranslucent(boolean translucent) {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (translucent) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(winParams);
    }

    private void setFullScreen(boolean fullscreen) {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (fullscreen) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        window.setAttributes(winParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallowing events mid-animation keeps a new drag from fighting the animator over the
        // container.
        if (animating) return true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                touchDownX = ev.getX();
                isAtTop = fragment.isListAtTop();
                LogUtils.log("VideoClipManagementActivity", "-----isAtTop=" + isAtTop);
                // touches in the area covered by the fragment's offset are passed through unhandled
                if (ScreenUtils.getScreenHeight() - touchDownY > -fragment.getCommentTranslation()) {
                    gestureConsumed = false;
                } else {
                    gestureConsumed = true;
                    return super.dispatchTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gestureConsumed) return super.dispatchTouchEvent(ev);
                if (gestureMode == MODE_DISMISS && isAtTop) {
                    dragDeltaY = ev.getY() - touchDownY;
                    // With a height of 1920 the threshold is 768: releasing after an 800 px drag
                    // dismisses, after 500 it snaps back.
                    if (dragDeltaY > ScreenUtils.getScreenHeight() / 5 * 2) {
                        animateDismiss();
                    } else {
                        restoreContainer();
                    }
                } else if (gestureMode == MODE_PREV || gestureMode == MODE_NEXT) {
                    // An index of -1 means no position in clips is known, so the clip list is
                    // requested again.
                    if (currentIndex == -1) {
                        loadClips();
                    }
                    animateSwitch();
                }
                // Reset so the next gesture is classified afresh.
                gestureMode = MODE_SAVED;
                break;
            case MotionEvent.ACTION_MOVE:
                if (gestureConsumed) return super.dispatchTouchEvent(ev);
                final float offsetY = ev.getY() - touchDownY;
                dragDeltaX = ev.getX() - touchDownX;
                // Slop is 4 px horizontally or 2 px vertically; smaller moves are swallowed so
                // jitter never reaches the children.
                if (Math.abs(dragDeltaX) > 4 || Math.abs(offsetY) > 2) {
                    if (gestureMode == MODE_SAVED) {
                        // The larger axis wins: dx 30 and dy -10 gives MODE_PREV, dy 20 and dx 5
                        // gives MODE_DISMISS, and dy -20 with dx 5 gives mode 1.
                        if (Math.abs(dragDeltaX) > Math.abs(offsetY)) {
                            gestureMode = dragDeltaX > 0 ? MODE_PREV : MODE_NEXT;
                        } else {
                            gestureMode = offsetY > 0 ? MODE_DISMISS : 1;
                        }
                    }
                    if (gestureMode == MODE_PREV || gestureMode == MODE_NEXT) {
                        switchMask.setVisibility(View.VISIBLE);
                        LogUtils.log("VideoClipManagementActivity", "-----offsetX = " + dragDeltaX);
                        // The container follows the finger while the event still reaches the
                        // children.
                        container.setTranslationX(dragDeltaX);
                        return super.dispatchTouchEvent(ev);
                    }
                    // Mode 1 breaks out to super so the fragment's list scrolls normally.
                    if (gestureMode == 1) {
                        switchMask.setVisibility(View.GONE);
                        break;
                    } else if (gestureMode == MODE_DISMISS) {
                        switchMask.setVisibility(View.GONE);
                        // Not at top, the dismiss mode falls through to super and the list scrolls
                        // instead.
                        if (isAtTop) {
                            if (offsetY > 0) {
                                container.setTranslationY(offsetY);
                                // A 350 px drag gives alpha 0.5.
                                finishMask.setAlpha(1.0f - offsetY / 700.0f);
                                // Scaling stops at 80 px: 50 px gives 0.95, and past 80 the scale
                                // stays at the last value set below it.
                                if (offsetY < 80) {
                                    container.setScaleX(1.0f - offsetY / 1000.0f);
                                    container.setScaleY(1.0f - offsetY / 1000.0f);
                                }
                                // Returning true keeps the move from the children, so the list
                                // does not scroll while the container follows the drag.
                                return true;
                            }

                            // The finger is back at or above its start, so the container is reset.
                            container.setTranslationY(0f);
                            container.setScaleX(1.0f);
                            container.setScaleY(1.0f);
                            return true;
                        }
                    }
                } else {
                    // movement too small to count as a gesture
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // immersive mode
    private final Runnable immersiveDelayRunnable = new Runnable() {
        @Override
        public void run() {
            postImmersive();
        }
    };

    private final Runnable immersiveRunnable = new Runnable() {
        @Override
        @SuppressLint("InlinedApi")
        public void run() {
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };

    private void scheduleImmersive(int delayMillis) {
        // Removing first keeps a single pending run, however many touches arrive.
        handler.removeCallbacks(immersiveDelayRunnable);
        handler.postDelayed(immersiveDelayRunnable, delayMillis);
    }

    private void postImmersive() {
        handler.post(immersiveRunnable);
    }

    void restoreContainer() {
        // Each animator starts from the current value, so the return begins wherever the drag left
        // the container.
        ObjectAnimator upAnim = ObjectAnimator.ofFloat(container, View.TRANSLATION_Y, container.getTranslationY(), 0f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(finishMask, View.ALPHA, finishMask.getAlpha(), 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(container, View.SCALE_Y, container.getScaleY(), 1f);
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(container, View.SCALE_X, container.getScaleX(), 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(upAnim, alphaAnim, objectAnimatorX, objectAnimatorY);
        animSet.setDuration(200);
        animSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animSet.start();
    }

    /**
     * -1 means no position in clips is known yet.
     */
    private int currentIndex = -1;

    void animateSwitch() {
        // animating is set only when there was horizontal movement; onAnimationEnd clears it
        // either way.
        if (dragDeltaX != 0)
            animating = true;
        float toTx = 0;
        switching = false;
        // With a width of 1080 the threshold is 432: a 500 px right drag at index 2 slides off to
        // 1080 and moves to index 1; a drag short of the threshold, or past the first or last
        // clip, animates back to 0.
        if (dragDeltaX > ScreenUtils.getScreenWidth() / 5 * 2 && clips != null && currentIndex > 0) {
            toTx = ScreenUtils.getScreenWidth();
            switching = true;
        } else if (dragDeltaX < -ScreenUtils.getScreenWidth() / 5 * 2 && clips != null && currentIndex != clips.size() - 1) {
            toTx = -ScreenUtils.getScreenWidth();
            switching = true;
        }

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(container, View.TRANSLATION_X,
                container.getTranslationX(), toTx);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator);
        animatorSet.setDuration(200);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // dragDeltaX still holds this gesture's value, because touches are blocked while
                // animating and switching is only true when the drag was non-zero.
                if (switching) {
                    currentIndex = dragDeltaX > 0 ? currentIndex - 1 : currentIndex + 1;
                    // Bounds are checked before clips.get so an index past either end is ignored.
                    if (currentIndex >= 0 && currentIndex < clips.size()) {
                        fragment = VideoClipManagementFragment.newInstance(clips.get(currentIndex).getId(), clips.get(currentIndex));
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                        // The translation is reset only after the new fragment is committed, so it
                        // appears in place.
                        container.setTranslationX(0);
                    }
                }
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animatorSet.start();
    }

    void animateDismiss() {
        // Slides the container down by the full screen height from wherever the drag left it.
        ObjectAnimator downAnim = ObjectAnimator.ofFloat(container, View.TRANSLATION_Y, container.getTranslationY(), ScreenUtils.getScreenHeight());
        downAnim.setDuration(200);
        downAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                finish();
                // Passing 0 for both animations suppresses the exit transition, since the slide
                // has already played.
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        downAnim.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
