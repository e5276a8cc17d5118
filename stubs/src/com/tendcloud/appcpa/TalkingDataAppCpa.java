// Stand-in for TalkingData Ad Tracking (com.tendcloud.appcpa.TalkingDataAppCpa), not served by any registry.
// Tracking has no visible effect: the calls are accepted and sent nowhere.
package com.tendcloud.appcpa;

public class TalkingDataAppCpa {

    public static void onLogin(String accountId) {
    }

    public static void onRegister(String accountId) {
    }

    public static void onPay(String accountId, String orderId, int amount, String currencyType, String payType) {
    }
}
