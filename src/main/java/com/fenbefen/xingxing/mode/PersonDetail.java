/*
 * Gson container that groups a person's info, account info and a list of GuardTopAvator items
 * under the keys "person_info", "account_info" and "guard_top_list". Each field stays null when
 * its key is missing.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PersonDetail implements Serializable {

    @SerializedName("person_info")
    @Expose
    private PersonInfo personInfo;
    @SerializedName("account_info")
    @Expose
    private AccountInfo accountInfo;
    /**
     * The explicit null initializer is the same as the default, so getGuardTopList can return null
     * and callers must check before iterating.
     */
    @SerializedName("guard_top_list")
    @Expose
    private List<GuardTopAvator> guardTopList = null;

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public List<GuardTopAvator> getGuardTopList() {
        return guardTopList;
    }

    public void setGuardTopList(List<GuardTopAvator> guardTopList) {
        this.guardTopList = guardTopList;
    }

    public PersonInfo getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }


}
