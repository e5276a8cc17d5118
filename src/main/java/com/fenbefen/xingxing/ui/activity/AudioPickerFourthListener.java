/*
 * Forwards each value a PickerView reports to the audio activity's setOnesDigit, so the picker
 * column that gets this listener drives that digit; instances come only from create.
 */
package com.fenbefen.xingxing.ui.activity;

import com.fenbefen.xingxing.ui.widget.PickerView;

final class AudioPickerFourthListener implements PickerView.OnPickerChangeListener {

	private final InterestingAudioActivity activity;

	private AudioPickerFourthListener(InterestingAudioActivity activity) {
		this.activity = activity;
	}

	public static PickerView.OnPickerChangeListener create(InterestingAudioActivity activity) {
		return new AudioPickerFourthListener(activity);
	}

	@Override
	public void onSelect(String str) {
		activity.setOnesDigit(str);
	}
}
