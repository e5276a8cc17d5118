package com.fenbefen.xingxing.im;

/**
 * EventBus event carrying a chat account, posted when the user blocks it.
 */
public class AccountId {

    private final String account;

    public AccountId(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
