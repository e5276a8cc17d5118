package com.fenbefen.xingxing.presenter;

import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

/**
 * Share state is static, so every subclass and caller sees the same flavor and class names until
 * reset().
 */
public abstract class ShareBase {
    private static ShareFlavor flavor;
    private static String[] shareClassNames;

    public abstract void onShareSuccess();

    public abstract void onShareCancel();

    public abstract void onShareFail();

    /**
     * Stores the flavor of the current share and the simple names of the given classes.
     * @param shareFlavor The specific {@link ShareFlavor} for current sharing.
     * @param shareActivityClazz The classes whose simple names are recorded; the names are
     *                   kept unchanged when this is null or empty.
     * */
    public static void setup(ShareFlavor shareFlavor,
                             @Nullable Class... shareActivityClazz) {
        flavor = shareFlavor;
        // The flavor is always overwritten, but a null or empty class list keeps the names from
        // the previous setup call.
        if (shareActivityClazz != null && shareActivityClazz.length > 0) {
            int len = shareActivityClazz.length;
            String[] classNames = new String[len];
            int i = 0;
            for (Class cls : shareActivityClazz) {
                // Each element must be non-null; a null entry throws NullPointerException.
                classNames[i++] = cls.getSimpleName();
            }
            shareClassNames = classNames;
        }
    }

    public static ShareFlavor getFlavor() {
        return flavor;
    }

    public static List<String> getShareClassNames() {
        // Returns null rather than an empty list when nothing is recorded.
        if (shareClassNames != null && shareClassNames.length != 0) {
            // Arrays.asList gives a fixed-size list backed by the stored array.
            return Arrays.asList(shareClassNames);
        }
        return null;
    }

    public static void reset() {
        flavor = null;
        shareClassNames = null;
    }

    public enum ShareResult {
        SHARE_SUCCESS,
        SHARE_CANCEL,
        SHARE_FAIL
    }

    public enum ShareFlavor {
        NONE,
        SHARE_VIDEO_CLIP,
        GRAY_SHARE
    }
}
