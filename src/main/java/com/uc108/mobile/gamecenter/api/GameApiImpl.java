package com.uc108.mobile.gamecenter.api;

import android.app.Activity;

import com.uc108.mobile.api.gamelibrary.GameApi;
import com.uc108.mobile.libmc.CommSo;
import com.uc108.mobile.runtime.PlatformActivity;

/**
 * The game library's API: the running game is the one the runtime's PlatformActivity was started
 * with (its "abbr" extra, as GameUtils.openGame sets it).
 */
public class GameApiImpl implements GameApi {
    public static final String EXTRA_GAME_ABBREVIATION = "abbr";

    @Override
    public String getGameAbbr() {
        Activity runtime = PlatformActivity.getActivity();
        if (runtime == null || runtime.getIntent() == null) {
            return "";
        }
        String abbr = runtime.getIntent().getStringExtra(EXTRA_GAME_ABBREVIATION);
        return abbr == null ? "" : abbr;
    }

    @Override
    public void initCommSo() {
        CommSo.init();
    }
}
