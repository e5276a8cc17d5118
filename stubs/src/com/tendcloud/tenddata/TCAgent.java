// Stand-in for TalkingData analytics (com.tendcloud.tenddata.TCAgent), not served by any registry.
// Analytics have no visible effect: events and pages are accepted and sent nowhere.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
