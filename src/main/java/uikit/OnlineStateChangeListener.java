package uikit;

import java.util.Set;

/**
 * Told when the online state of some accounts changes.
 */
public interface OnlineStateChangeListener {
    void onlineStateChange(Set<String> accounts);
}
