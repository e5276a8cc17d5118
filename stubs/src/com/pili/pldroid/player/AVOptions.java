// Stand-in for PLDroidPlayer 2.x (com.pili.pldroid.player.AVOptions), not served by any registry.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/** Player options by key; the stand-in player reads KEY_START_ON_PREPARED. */
public class AVOptions {

    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_PROBESIZE = "probesize";
    public static final String KEY_START_ON_PREPARED = "start-on-prepared";
    public static final String KEY_DELAY_OPTIMIZATION = "delay-optimization";
    public static final int MEDIA_CODEC_SW_DECODE = 0;

    private final Map<String, Integer> mIntegers = new HashMap<>();

    public void setInteger(String key, int value) {
        mIntegers.put(key, value);
    }

    /** The value set for key, or def when none was. */
    public int getInteger(String key, int def) {
        Integer value = mIntegers.get(key);
        return value != null ? value : def;
    }
}
