package uikit;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings and shared hooks of the app's chat UI. Online state (whether a contact is online) is
 * not used by this app, so it is off and contacts show no online detail.
 */
public class NimUIKit {

    private static final List<OnlineStateChangeListener> sOnlineStateChangeListeners = new ArrayList<>();

    private static final OnlineStateContentProvider sOnlineStateContentProvider = new OnlineStateContentProvider() {
        @Override
        public String getDetailDisplay(String account) {
            return "";
        }
    };

    /** Whether contacts' online state is shown. */
    public static boolean enableOnlineState() {
        return false;
    }

    public static void addOnlineStateChangeListeners(OnlineStateChangeListener listener) {
        sOnlineStateChangeListeners.add(listener);
    }

    public static void removeOnlineStateChangeListeners(OnlineStateChangeListener listener) {
        sOnlineStateChangeListeners.remove(listener);
    }

    /** Gives the text shown for a contact's online state. */
    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return sOnlineStateContentProvider;
    }

    /** The text shown under a contact's name for their online state. */
    public interface OnlineStateContentProvider {
        String getDetailDisplay(String account);
    }
}
