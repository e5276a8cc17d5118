package uikit.uinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the observers of user profile changes.
 */
public class UserInfoObservable {

    private final List<UserInfoObserver> mObservers = new ArrayList<>();

    public synchronized void registerObserver(UserInfoObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public synchronized void unregisterObserver(UserInfoObserver observer) {
        mObservers.remove(observer);
    }

    /** Told of the accounts whose profiles changed. */
    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }
}
