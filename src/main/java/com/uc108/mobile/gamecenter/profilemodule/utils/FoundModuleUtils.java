/*
 * Builds FoundModule beans from a JSON array of menu entries. Each field is copied by its key with
 * the org.json opt methods, so a missing key gives a default instead of an exception. Every kept
 * bean is tagged with the entrance type the caller passes, and the order of the array is kept.
 */
package com.uc108.mobile.gamecenter.profilemodule.utils;

import com.uc108.mobile.api.profile.bean.FoundModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the server's FindModularList into FoundModules of one entrance type.
 */
public class FoundModuleUtils {

    /**
     * Entries that are not objects are skipped, and so is a function module (TYPE_FUNCTION) whose
     * code this client does not know. CornerImgs holds the uncomplete icon first, then the
     * complete one.
     */
    public static List<FoundModule> parseFoundModules(JSONArray array, String entranceType) {
        // A null array gives an empty list, not null, so callers can loop over the result without
        // a check.
        List<FoundModule> modules = new ArrayList<>();
        if (array == null) {
            return modules;
        }
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject returns null for an index holding a number, a string or null, so one
            // bad entry is skipped and the rest of the list still parses.
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            FoundModule module = new FoundModule();
            module.id = json.optInt("Id");
            module.menuCode = json.optString("Code");
            module.menuName = json.optString("Name");
            module.businessType = json.optInt("Type");
            module.iconUrl = json.optString("Icon");
            module.h5Url = json.optString("Url");
            module.gamePackageName = json.optString("PackageName");
            module.backgroundImage = json.optString("BackgroundImage");
            module.startNum = json.optLong("StartNum");
            module.sort = json.optInt("Sort");
            // Missing keys get these defaults: ShowWay becomes SHOW_WAY_STATIC, CornerRedFlag
            // becomes 1 and CornerState becomes -1. Other missing ints and longs become 0, and
            // missing strings become "".
            module.showWay = json.optInt("ShowWay", FoundModule.SHOW_WAY_STATIC);
            module.redDotStamp = json.optLong("RedDotStamp");
            module.cornerRedFlag = json.optInt("CornerRedFlag", 1);
            JSONArray cornerImgs = json.optJSONArray("CornerImgs");
            module.cornerIconUncomplete = FoundModule.optCornerImg(0, cornerImgs);
            module.cornerIconComplete = FoundModule.optCornerImg(1, cornerImgs);
            module.cornerType = json.optInt("CornerType");
            module.cornerState = json.optInt("CornerState", -1);
            module.tagId = json.optInt("TagId");
            module.tagColor = json.optString("TagColor");
            // positionType comes from the argument, not from the JSON, so one call gives every
            // entry the same type.
            module.positionType = entranceType;
            // This filter runs only after the bean is filled. A dropped entry leaves no gap,
            // because the list only grows by add.
            if (module.businessType == FoundModule.TYPE_FUNCTION && FoundModule.notContains(module.menuCode)) {
                continue;
            }
            modules.add(module);
        }
        return modules;
    }
}
