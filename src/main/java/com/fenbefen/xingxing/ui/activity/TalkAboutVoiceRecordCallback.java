package com.fenbefen.xingxing.ui.activity;

import com.fenbefen.xingxing.mode.CommentBean;
import com.fenbefen.xingxing.ui.widget.record.AudioRecordButton;

final class TalkAboutVoiceRecordCallback implements AudioRecordButton.RecordResultListener {
  private final TalkAboutActivity$24 callback;
  /**
   * Fixed when the listener is created, so the recording goes with the comment chosen then, even
   * if another is chosen later.
   */
  private final CommentBean bean;

  private TalkAboutVoiceRecordCallback(TalkAboutActivity$24 callback, CommentBean bean) {
    this.callback = callback;
    this.bean = bean;
  }

  public static AudioRecordButton.RecordResultListener create(TalkAboutActivity$24 callback, CommentBean bean) {
    return new TalkAboutVoiceRecordCallback(callback, bean);
  }

  @Override
  public void onVoiceRecorded(float f, String str) {
    // f and str are passed through unchanged, after the bean.
    this.callback.onVoiceRecorded(this.bean, f, str);
  }
}
