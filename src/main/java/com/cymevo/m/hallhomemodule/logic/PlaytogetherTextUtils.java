/*
 * Both checks read only the first clip item, through clipText. clipText turns every missing piece
 * into "": no global context, no clipboard service, no primary clip, no items, or null text. So
 * neither check ever works on null, and both are false in those cases.
 */
package com.cymevo.m.hallhomemodule.logic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;

/**
 * Recognises play-together texts on the clipboard: an invitation the hall copied itself
 * (it carries OUR_COPY_TAG) and a radio (broadcast) invitation (it carries RADIO_TAG).
 */
public class PlaytogetherTextUtils {
    public static final String OUR_COPY_TAG = "#tcy-playtogether#";
    public static final String RADIO_TAG = "#tcy-radio#";

    public static boolean isOurCopyText() {
        return clipText().contains(OUR_COPY_TAG);
    }

    public static boolean isRadioText() {
        return clipText().contains(RADIO_TAG);
    }

    private static String clipText() {
        Context context = CtGlobalDataCenter.applicationContext;
        if (context == null) {
            return "";
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        // Matching is a case-sensitive substring test anywhere in the text, so a text holding both
        // tags makes both checks true.
        return clip.getItemAt(0).getText().toString();
    }
}
