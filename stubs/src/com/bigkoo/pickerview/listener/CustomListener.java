// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.listener.CustomListener), not served by any registry.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the inflated custom layout of a picker so the caller can wire its buttons. */
public interface CustomListener {

    void customLayout(View v);
}
