/*
 * Binds a CommentBean captured at creation to a recording result: when AudioRecordButton reports a
 * finished recording, its float and string are passed together with that bean to saveVoiceComment
 * on TalkAboutActivity.
 */
package com.fenbefen.xingxing.ui.activity;

import com.fenbefen.xingxing.mode.CommentBean;
import com.fenbefen.xingxing.ui.widget.record.AudioRecordButton;

final class TalkAboutVoiceRecordCallback implements AudioRecordButton.RecordResultListener {
  private final TalkAboutActivity callback;
  /**
   * The same bean goes with every result this listener receives, so each comment needs its own
   * listener.
   */
  private final CommentBean bean;

  private TalkAboutVoiceRecordCallback(TalkAboutActivity callback, CommentBean bean) {
    this.callback = callback;
    this.bean = bean;
  }

  public static AudioRecordButton.RecordResultListener create(TalkAboutActivity callback, CommentBean bean) {
    return new TalkAboutVoiceRecordCallback(callback, bean);
  }

  @Override
  public void onRecordFinished(float f, String str) {
    this.callback.saveVoiceComment(this.bean, f, str);
  }
}
