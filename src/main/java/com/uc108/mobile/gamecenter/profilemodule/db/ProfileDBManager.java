package com.uc108.mobile.gamecenter.profilemodule.db;

import com.uc108.mobile.api.profile.bean.FoundModule;
import com.uc108.mobile.databasemanager.CommonDaoSupportImpl;

import java.util.List;

/**
 * The found-module table in SQLite. A row is one module of one entrance type (column "source"),
 * known by its code; the columns are FoundModule's ContentValues keys.
 */
public class ProfileDBManager {
    private static final String TABLE = "found_module";

    private static List<FoundModule> query(String selection, String[] args, String orderBy) {
        return CommonDaoSupportImpl.getInstance().query(FoundModule.class, TABLE, selection, args, orderBy);
    }

    private static FoundModule first(List<FoundModule> modules) {
        return modules.isEmpty() ? null : modules.get(0);
    }

    /** The module with this code, whatever its entrance type; null when none is stored. */
    public static FoundModule getFoundModule(String code) {
        return first(query("code = ?", new String[]{code}, null));
    }

    /** The module with code subType among the modules of entranceType. */
    public static FoundModule getFoundModules(String entranceType, String subType) {
        return first(query("source = ? AND code = ?", new String[]{entranceType, subType}, null));
    }

    /** All modules of entranceType, in their sort order when isRepairOrder, else as stored. */
    public static List<FoundModule> getFoundModules(boolean isRepairOrder, String entranceType) {
        return query("source = ?", new String[]{entranceType}, isRepairOrder ? "sort, rowid" : null);
    }

    /** Stores fm in place of the stored module with the same code and entrance type. */
    public static void replaceFoundModule(FoundModule fm) {
        CommonDaoSupportImpl.getInstance().replace(TABLE, fm, "code", "source");
    }

    /** Makes modules the whole stored list of entranceType. */
    public static void replaceAllFoundModules(List<FoundModule> modules, String entranceType) {
        for (FoundModule module : modules) {
            module.positionType = entranceType;
        }
        CommonDaoSupportImpl.getInstance().replaceAll(TABLE, modules, "source = ?", new String[]{entranceType});
    }

    /** Writes each module over the stored one of entranceType with its code; adds none. */
    public static void updateFoundModules(List<FoundModule> modules, String entranceType) {
        for (FoundModule module : modules) {
            module.positionType = entranceType;
            CommonDaoSupportImpl.getInstance().update(TABLE, module, "source = ? AND code = ?",
                    new String[]{entranceType, module.menuCode});
        }
    }

    /** The background image of the social game module of this package, "" when there is none. */
    public static String findSocialGameBackgroundImage(String packageName) {
        FoundModule module = first(query("packagename = ? AND type = ?",
                new String[]{packageName, String.valueOf(FoundModule.TYPE_SOCIAL_GAME)}, null));
        return module == null || module.backgroundImage == null ? "" : module.backgroundImage;
    }
}
