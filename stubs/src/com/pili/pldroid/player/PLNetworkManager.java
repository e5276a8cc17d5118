// Stand-in for PLDroidPlayer 2.x (com.pili.pldroid.player.PLNetworkManager), not served by any registry.
package com.pili.pldroid.player;

import android.content.Context;

import java.net.UnknownHostException;

/** The player's DNS cache; the stand-in player fetches nothing, so there is nothing to cache. */
public class PLNetworkManager {

    private static final PLNetworkManager INSTANCE = new PLNetworkManager();

    public static PLNetworkManager getInstance() {
        return INSTANCE;
    }

    /** Accepts the hosts to pre-resolve; nothing is resolved. */
    public void startDnsCacheService(Context context, String[] hosts) throws UnknownHostException {
    }
}
