package uikit.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat UI's record of who wants to hear about changes to friends and the black list.
 */
public class FriendDataCache {

    private static final FriendDataCache sInstance = new FriendDataCache();

    private final List<FriendDataChangedObserver> mObservers = new ArrayList<>();

    public static FriendDataCache getInstance() {
        return sInstance;
    }

    /** Adds (register true) or removes (false) an observer. */
    public void registerFriendDataChangedObserver(FriendDataChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        } else {
            mObservers.remove(observer);
        }
    }

    /** Told of friends added, updated or removed and of black list changes, by account. */
    public interface FriendDataChangedObserver {
        void onAddedOrUpdatedFriends(List<String> accounts);

        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> accounts);

        void onRemoveUserFromBlackList(List<String> accounts);
    }
}
