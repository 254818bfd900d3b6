package com.uc108.mobile.gamecenter.profilemodule.utils;

import com.uc108.mobile.api.profile.bean.FoundModule;
import com.uc108.mobile.gamecenter.profilemodule.db.ProfileDBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile menus of the three entrance types (ops, sts, goods), held in memory and in the
 * found-module table. A list not yet held is loaded from the table on first use.
 */
public class ProfileMenuManager {
    private static final String[] TYPES = {FoundModule.TYPE_OPS, FoundModule.TYPE_STS, FoundModule.TYPE_GOODS};

    // Indexed as TYPES; null until loaded or received.
    private final List<FoundModule>[] menus = newMenus();

    public static ProfileMenuManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final ProfileMenuManager INSTANCE = new ProfileMenuManager();
    }

    @SuppressWarnings("unchecked")
    private static List<FoundModule>[] newMenus() {
        return new List[TYPES.length];
    }

    private List<FoundModule> menu(int index) {
        if (menus[index] == null) {
            menus[index] = ProfileDBManager.getFoundModules(true, TYPES[index]);
        }
        return menus[index];
    }

    /** Keeps the menus the server sent and stores each in place of that type's stored rows. */
    public synchronized void onGetMenus(List<FoundModule> ops, List<FoundModule> sts, List<FoundModule> goods) {
        menus[0] = ops;
        menus[1] = sts;
        menus[2] = goods;
        for (int i = 0; i < TYPES.length; i++) {
            ProfileDBManager.replaceAllFoundModules(menus[i], TYPES[i]);
        }
    }

    public synchronized List<FoundModule> getListMenuOps() {
        return menu(0);
    }

    public synchronized boolean isDataAndDbEmpty() {
        for (int i = 0; i < TYPES.length; i++) {
            if (!menu(i).isEmpty() || !ProfileDBManager.getFoundModules(false, TYPES[i]).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** Drops the menus from memory and from the table. */
    public synchronized void cleanData() {
        for (int i = 0; i < TYPES.length; i++) {
            menus[i] = new ArrayList<>();
            ProfileDBManager.replaceAllFoundModules(menus[i], TYPES[i]);
        }
    }

    /** The newest red-dot stamp of all menus, 0 when there is none. */
    public synchronized long getMaxRedDotTimestamp() {
        long max = 0;
        for (int i = 0; i < TYPES.length; i++) {
            for (FoundModule module : menu(i)) {
                max = Math.max(max, module.redDotStamp);
            }
        }
        return max;
    }

    /** Sets the corner state of the sign-in entries (CODE_QIANDAO) and stores them. */
    public synchronized void setSigned(int signStatus) {
        for (int i = 0; i < TYPES.length; i++) {
            for (FoundModule module : menu(i)) {
                if (FoundModule.CODE_QIANDAO.equals(module.menuCode)) {
                    module.cornerState = signStatus;
                    ProfileDBManager.replaceFoundModule(module);
                }
            }
        }
    }
}
