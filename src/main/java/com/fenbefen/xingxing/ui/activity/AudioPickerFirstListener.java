/*
 * Forwards each value a PickerView reports to the audio activity's setThousandsDigit, so the
 * picker column that gets this listener drives that digit; instances come only from create.
 */
package com.fenbefen.xingxing.ui.activity;

import com.fenbefen.xingxing.ui.widget.PickerView;

final class AudioPickerFirstListener implements PickerView.OnPickerChangeListener {

	private final InterestingAudioActivity activity;

	private AudioPickerFirstListener(InterestingAudioActivity activity) {
		this.activity = activity;
	}

	public static PickerView.OnPickerChangeListener create(InterestingAudioActivity activity) {
		return new AudioPickerFirstListener(activity);
	}

	@Override
	public void onSelect(String str) {
		activity.setThousandsDigit(str);
	}
}
