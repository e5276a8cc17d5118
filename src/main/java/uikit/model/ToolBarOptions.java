package uikit.model;

import com.fenbefen.xingxing.R;

/**
 * How a chat screen's toolbar looks: by default it has a back arrow.
 */
public class ToolBarOptions {

    /** Whether the toolbar shows a back arrow. */
    public boolean isNeedNavigate = true;

    /** The back arrow's drawable. */
    public int navigateId = R.drawable.abc_ic_ab_back_material;
}
