// Stand-in for the sign-in service's account records: the accounts registered on this device, kept in SharedPreferences.
package com.ct108.sdk.identity.logic;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;

final class Accounts {
    private static final String PREFS = "ct108sdk_accounts";
    private static final String KEY_NEXT_ID = "next_user_id";
    private static final String ACCOUNT_PREFIX = "account_";
    private static final String THIRD_PREFIX = "third_";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The account record (userId, password, nickName, logged) of a name, or null.
     */
    static JSONObject find(Context context, String name) {
        String json = prefs(context).getString(ACCOUNT_PREFIX + name, null);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    static boolean isNicknameTaken(Context context, String nickName) {
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            if (entry.getKey().startsWith(ACCOUNT_PREFIX)) {
                JSONObject account = find(context, entry.getKey().substring(ACCOUNT_PREFIX.length()));
                if (account != null && nickName.equals(account.optString("nickName"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Creates an account with a new user id, a name built from the prefix and the id, and a random
     * password. Returns its name.
     */
    static synchronized String create(Context context, String namePrefix, String nickName) {
        SharedPreferences prefs = prefs(context);
        int userId = prefs.getInt(KEY_NEXT_ID, 100001);
        String name = namePrefix + userId;
        JSONObject account = new JSONObject();
        try {
            account.put("userId", userId);
            account.put("password", String.valueOf(10000000 + RANDOM.nextInt(90000000)));
            account.put("nickName", nickName == null ? "" : nickName);
            account.put("logged", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putInt(KEY_NEXT_ID, userId + 1).putString(ACCOUNT_PREFIX + name, account.toString()).apply();
        return name;
    }

    static void save(Context context, String name, JSONObject account) {
        prefs(context).edit().putString(ACCOUNT_PREFIX + name, account.toString()).apply();
    }

    /**
     * The account that a third-party way signs in as on this device; made on its first use.
     */
    static synchronized String thirdPartyAccount(Context context, int way) {
        String name = prefs(context).getString(THIRD_PREFIX + way, null);
        if (name == null) {
            name = create(context, way == 1 ? "qq" : "wx", "");
            prefs(context).edit().putString(THIRD_PREFIX + way, name).apply();
        }
        return name;
    }
}
