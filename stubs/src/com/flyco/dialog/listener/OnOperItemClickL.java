// Stand-in for FlycoDialog (com.flyco.dialog.listener.OnOperItemClickL), not served by any registry.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/** Told which item of an action sheet was tapped. */
public interface OnOperItemClickL {

    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
