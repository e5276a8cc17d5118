/*
 * Lets the user pick a cover frame from the video whose path arrives in the "video_clip_path"
 * extra. initView sizes the slider and the large select image from the video's width and height,
 * and works out how many thumbnails fill the strip. onResume starts one background thread running
 * extractFrames, which sends frames to the main-thread handler (what 1 shows a frame in both image
 * views, what 2 appends a strip thumbnail) and fills frameBitmaps with time-sampled frames.
 * Touches on the range layout go through a GestureDetector to scrollPreview, which maps the
 * finger's x to one of those frames and stores it as coverBitmap. Next posts a CoverEvent with the
 * path and that bitmap.
 */
package com.fenbefen.xingxing.ui.short_video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.event.CoverEvent;
import com.fenbefen.xingxing.utils.ActivityUtil;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.DensityUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 封面选择
 */
public class UpdateCoverActivity extends BaseActivity {
	@BindView(R.id.base_toolbar_title)
	TextView mTvBaseToolbarTitle;
	//下一步
	@BindView(R.id.cancel_text)
	TextView mTvSkip;
	@BindView(R.id.iv_back)
	ImageView mIvBack;
	@BindView(R.id.range_rl)
	RelativeLayout mRlRange;
	@BindView(R.id.range_ll)
	LinearLayout rangeLL;
	@BindView(R.id.preview_iv)
	ImageView previewIV;
	@BindView(R.id.select_iV)
	ImageView selectIV;
	private GestureDetector gestureDetector;
	private int screenWidth;          //屏幕宽度
	private long videoDurationSec;          //视频时长 s
	private List<Bitmap> frameBitmaps = new ArrayList<>();
	private Bitmap coverBitmap;
	private RelativeLayout.LayoutParams previewParams;
	private int maxScroll;
	private int currentPos;
	private int frameCount;
	private Uri videoUri;
	private Thread coverThread;
	private boolean isPortrait =false;
	private String videoClipPath;

	/**
	 * Stores the path under the same key that initData reads back.
	 */
	public static void start(Activity activity, String video_clip_path) {
		Intent intent = new Intent(activity, UpdateCoverActivity.class);
		intent.putExtra("video_clip_path", video_clip_path);
		ActivityUtil.start(activity, intent);
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		videoClipPath = getIntent().getStringExtra("video_clip_path");
		// The raw path feeds VideoUtils and the CoverEvent, while the Uri feeds
		// MediaMetadataRetriever.
		videoUri = Uri.parse(videoClipPath);

	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_update_cover;
	}

	@Override
	public void initView() {
		mTvBaseToolbarTitle.setText(getString(R.string.cover_select));
		mTvSkip.setText(getString(R.string.skip));
		if (!TextUtils.isEmpty(videoClipPath)) {
			// Thumbnails are 128dp tall and keep the video's aspect ratio: extractW = width *
			// extractH / height, in integer arithmetic.
			int extractH = DensityUtils.dp2px(this, 128);
			int[] wh = VideoUtils.getVideoInfo(videoClipPath);
			// Taller than wide counts as portrait; a square video counts as landscape.
			int diff = wh[1] - wh[0];
            if(diff > 0){
                isPortrait = true;
            }else {
                isPortrait = false;
            }
			int extractW = wh[0] * extractH / wh[1];
			// f is the exact number of thumbnails across the screen and frameCount its truncation.
			// Example: a 1080px screen with extractW 216 gives 5; with extractW 682, f is 1.58 and
			// frameCount is 1.
			float f = DensityUtils.getScreenWidth(this) * 1.0f / (extractW*1.0f);
			frameCount = (int) (DensityUtils.getScreenWidth(this) * 1.0f / (extractW *1.0f));
			// Only landscape rounds up, so the 1.58 case gets 2 cells and the strip is filled;
			// portrait keeps the truncated count.
			if (f > frameCount && !isPortrait) {
				frameCount ++;
			}
			previewParams = (RelativeLayout.LayoutParams) previewIV.getLayoutParams();
			// The slider is exactly one strip cell wide.
			previewParams.width = DensityUtils.getScreenWidth(this) / frameCount;
			previewIV.setLayoutParams(previewParams);
			RelativeLayout.LayoutParams selectParams = (RelativeLayout.LayoutParams) selectIV.getLayoutParams();
			if (isPortrait) {
				selectParams.height = DensityUtils.dp2px(this, 410);
			} else {
				selectParams.height = DensityUtils.dp2px(this, 233);
			}
			if (isPortrait) {
				selectParams.width = DensityUtils.dp2px(this, 233);
			} else {
				selectParams.width = DensityUtils.getScreenWidth(this);
			}
			selectIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
			selectIV.setLayoutParams(selectParams);
			LogUtils.d("UpdateCoverActivity", "ScreenWidth==>" + DensityUtils.getScreenWidth(this));
		}
		gestureDetector = new GestureDetector(this, new CoverGestureListener());
		screenWidth = DensityUtils.getScreenWidth(this);
		mRlRange.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// With no detector the touch is not consumed.
				return gestureDetector != null && gestureDetector.onTouchEvent(event);
			}
		});
		initListeners();
	}

	private void initListeners() {
		mIvBack.setOnClickListener(v -> onBackClick(v));
		mTvSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.trackEvent(mContext, getString(R.string.Short_video_cover_next_button));
				// Next does nothing until a cover exists; extractFrames sets one early and
				// scrollPreview replaces it.
				if(coverBitmap!=null) {
					EventBus.getDefault().post(new CoverEvent(videoClipPath,coverBitmap));
					UpdateCoverActivity.this.finish();
				}
			}
		});
	}

	void onBackClick(View v) {
		//跟踪返回按钮返回事件
		AppUtils.trackEvent(mContext, getString(R.string.Short_video_cover_back_button));
		finish();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// maxScroll is the largest left margin that keeps the slider on screen. scrollPreview(0)
		// snaps to the first frame on every focus change.
		maxScroll = previewIV.getWidth();
		maxScroll = screenWidth - maxScroll;
		scrollPreview(0);
		super.onWindowFocusChanged(hasFocus);
	}

	private void scrollPreview(float paramFloat) {
		try {
			int tempPos;
			float f;
			int size = frameBitmaps.size();
			if (size > 0) {
				// f is the slider's left edge when centred under the finger, later clamped to [0,
				// maxScroll].
				f = paramFloat - previewIV.getWidth() / 2;
				if (f <= 0) {
					f = 0;
					coverBitmap = frameBitmaps.get(0);    //第一张
				} else if (f >= maxScroll) {
					f = maxScroll;
					coverBitmap = frameBitmaps.get(size - 1);    //最后一张
				} else {
					// Index = slider centre / cell width, where cell = range width / frame count
					// in integer division. Example: width 1080 and 20 frames give cells of 54, so
					// a centre at 300 picks frame 5.
					tempPos = (int) ((f + previewIV.getWidth() / 2) / (mRlRange.getWidth() / size));
					currentPos = tempPos;
					coverBitmap = frameBitmaps.get(tempPos);
				}
				previewIV.setImageBitmap(coverBitmap);
				selectIV.setImageBitmap(coverBitmap);
				LogUtils.d("UpdateCoverActivity","mBitmapList.size()==>"+size);
				LogUtils.d("UpdateCoverActivity","pos====>"+currentPos);
				previewParams.leftMargin = (int) f;
				LogUtils.d("UpdateCoverActivity","((int) f)==>"+(int) f);
				previewIV.setLayoutParams(previewParams);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	private class CoverGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent event) {
			// Returning true on down lets the detector keep sending scroll events for this
			// gesture.
			scrollPreview(event.getX());
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Uses the finger's current absolute x, not the scroll delta.
			float f = e2.getX();
			scrollPreview(f);
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}
	/**
	 * 实现剪切成帧
	 *
	 * @param uri 文件路径
	 */
	public void extractFrames(Uri uri) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(UpdateCoverActivity.this, uri);
			String timeString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// Duration is in milliseconds. A missing or non-numeric value throws
			// NumberFormatException, which the RuntimeException catch below handles.
			long time = Long.valueOf(timeString);
			if (time > 0) {
				// The frame at 1 microsecond is shown at once and makes Next usable before
				// sampling ends.
				coverBitmap = retriever.getFrameAtTime(1);
				Message message = handler.obtainMessage();
				message.obj = coverBitmap;
				message.what = 1;
				handler.sendMessage(message);
				videoDurationSec = time / 1000;
				// frameStep is the gap between samples in seconds. Example: 150 s gives frameStep
				// 3 and mStep 50, so 51 frames at 0, 3 … 150 s. Under 60 s the step is 1 s.
				long frameStep = videoDurationSec / 60 + 1;
				long mStep = videoDurationSec / frameStep;
				LogUtils.d("UpdateCoverActivity","time===>"+videoDurationSec);
				// Example: 30000 ms and 5 cells give interval 6000, so the cells take 0, 12000,
				// 18000, 24000 and 30000 ms.
				long interval = time / frameCount;
				for (int i = 1;i<=frameCount;i++){
					long useTime = i;
					if (useTime ==1) {
						useTime = 0;
					}else {
						useTime = useTime * interval;
					}
					// Milliseconds become microseconds, and OPTION_CLOSEST_SYNC takes the nearest
					// sync frame.
					Bitmap bitmap = retriever.getFrameAtTime(useTime*1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
					// The first thumbnail also replaces the early cover in both image views.
					if (i == 1) {
						message = handler.obtainMessage();
						message.obj = bitmap;
						message.what = 1;
						handler.sendMessage(message);
					}
					message = handler.obtainMessage();
					message.obj = bitmap;
					message.what = 2;
					handler.sendMessage(message);
				}
				for (int i = 0; i <= mStep; i++) {
					// Seconds × 1,000,000 gives microseconds. Null frames are skipped, so list
					// positions need not match even time steps.
					Bitmap bitmap = retriever.getFrameAtTime(i * frameStep * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
					if (bitmap != null) {
						bitmap = scaleToSelect(bitmap);
						LogUtils.d("UpdateCoverActivity","抽帧"+(i * frameStep)+"  "+videoDurationSec);
						frameBitmaps.add(bitmap);
					}
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			try {
				try { retriever.release(); } catch (java.io.IOException ignored) { } // release() declares IOException from SDK 29 on
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Shrinks a sampled frame to the size selectIV shows it at, keeping its aspect ratio.
	 */
	private Bitmap scaleToSelect(Bitmap src) {
		ViewGroup.LayoutParams lp = selectIV.getLayoutParams();
		// Taking the larger ratio keeps the frame covering the view under CENTER_CROP. Example: a
		// 1920×1080 frame for a 1080×699 view gives 0.647, so 1242×699. A ratio of 1 or more, or a
		// zero or negative layout size, leaves the frame unscaled.
		float scale = Math.max(lp.width * 1.0f / src.getWidth(), lp.height * 1.0f / src.getHeight());
		if (scale <= 0 || scale >= 1) {
			return src;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * scale)),
				Math.max(1, Math.round(src.getHeight() * scale)), true);
		// createScaledBitmap can return its input, so only a distinct source is recycled.
		if (scaled != src) {
			src.recycle();
		}
		return scaled;
	}

	/**
	 * Each thumbnail has weight 1, so all cells share rangeLL's width evenly. Only the handler
	 * calls this, on the main thread.
	 */
	public void addRangeFrame(Bitmap bitmap) {
		ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		frameParams.weight = 1;
		imageView.setImageBitmap(bitmap);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		frameParams.gravity = Gravity.CENTER_VERTICAL;
		imageView.setLayoutParams(frameParams);
		rangeLL.addView(imageView);
	}

	/**
	 * The no-argument Handler binds to the thread that builds the activity, so the view updates
	 * sent from the loader thread run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Bitmap bitmap = (Bitmap) msg.obj;
					previewIV.setImageBitmap(bitmap);
					selectIV.setImageBitmap(bitmap);
					break;
				case 2:
					addRangeFrame((Bitmap) msg.obj);
			}
			super.handleMessage(msg);
		}

	};

	private Runnable frameLoader = new Runnable() {
		@Override
		public void run() {
			extractFrames(videoUri);
		}
	};


	@Override
	protected void onResume() {
		super.onResume();
		// Starts extraction only once per activity instance, even though onResume repeats.
		if (coverThread == null) {
			coverThread = new Thread(frameLoader);
			coverThread.start();
		}
		// Same page as in onPause, which passes 1 instead of 0.
		AppUtils.trackPage(mContext, getString(R.string.Short_video_cover_page), 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (coverThread != null) {
			coverThread = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppUtils.trackPage(mContext, getString(R.string.Short_video_cover_page), 1);
	}
}
