// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2.RxPermissions), which no registry serves.
// Written from the app's callers: new RxPermissions(activity).request(permissions...) -> Observable<Boolean>.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions through the given Activity and emits one Boolean: true when every
 * requested permission is granted. Permissions already held answer at once; the others are asked
 * with requestPermissions through a headless fragment, which emits on the system's answer.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissionsStandIn";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /** Emits true once when all permissions are granted, false when any is refused. */
    public Observable<Boolean> request(final String... permissions) {
        if (Build.VERSION.SDK_INT < 23 || allGranted(permissions)) {
            return Observable.just(true);
        }
        PermissionsFragment fragment = fragment();
        PublishSubject<Boolean> subject = PublishSubject.create();
        fragment.mSubject = subject;
        fragment.requestPermissions(permissions, PermissionsFragment.REQUEST_CODE);
        return subject;
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = mActivity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment that receives the permission answer and passes it on. */
    public static class PermissionsFragment extends Fragment {

        static final int REQUEST_CODE = 42;

        PublishSubject<Boolean> mSubject;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mSubject == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> subject = mSubject;
            mSubject = null;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
