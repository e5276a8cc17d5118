package uikit.uinfo;

/**
 * The chat UI's access to user profile change notices.
 */
public class UserInfoHelper {

    private static final UserInfoObservable sObservable = new UserInfoObservable();

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        sObservable.registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        sObservable.unregisterObserver(observer);
    }
}
