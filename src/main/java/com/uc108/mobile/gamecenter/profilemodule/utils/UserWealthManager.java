/*
 * Keeps two lists in a lazily created singleton: the wealth menu entries and the user's goods.
 * Each setter replaces its list whole. The accessors are synchronized on the instance, but the
 * getters return the held list itself, not a copy.
 */
package com.uc108.mobile.gamecenter.profilemodule.utils;

import com.uc108.mobile.api.profile.bean.FoundModule;
import com.uc108.mobile.api.profile.bean.UserGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * The wealth menu (goods exchange entries) and the goods the user holds, in memory.
 */
public class UserWealthManager {
    private List<FoundModule> wealthItems = new ArrayList<>();
    private List<UserGoods> userGoodses = new ArrayList<>();

    public static UserWealthManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final UserWealthManager INSTANCE = new UserWealthManager();
    }

    public synchronized List<FoundModule> getWealthItems() {
        return wealthItems;
    }

    public synchronized void setWealthItems(List<FoundModule> items) {
        // A null argument is stored as an empty list. Both fields start non-null, so the getters
        // never return null.
        wealthItems = items != null ? items : new ArrayList<FoundModule>();
    }

    public synchronized List<UserGoods> getUserGoodses() {
        return userGoodses;
    }

    public synchronized void setUserGoodses(List<UserGoods> goodses) {
        userGoodses = goodses != null ? goodses : new ArrayList<UserGoods>();
    }
}
