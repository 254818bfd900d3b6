// Stand-in for the maker's common utilities: dotted version comparison.
package com.uc108.gamecenter.commonutils.utils;

public class VersionUtils {
    /**
     * True when newVersion is later than oldVersion, comparing the dot-separated parts as numbers
     * ("1.10" is later than "1.9"; "1.2.0" equals "1.2"). A missing new version is never later; a missing
     * old version is older than any new one.
     */
    public static boolean isNewVersion(String oldVersion, String newVersion) {
        if (newVersion == null || newVersion.trim().isEmpty()) {
            return false;
        }
        if (oldVersion == null || oldVersion.trim().isEmpty()) {
            return true;
        }
        String[] olds = oldVersion.trim().split("\\.");
        String[] news = newVersion.trim().split("\\.");
        for (int i = 0; i < Math.max(olds.length, news.length); i++) {
            long o = i < olds.length ? part(olds[i]) : 0;
            long n = i < news.length ? part(news[i]) : 0;
            if (n != o) {
                return n > o;
            }
        }
        return false;
    }

    private static long part(String s) {
        String digits = s.replaceAll("\\D.*$", "");
        try {
            return digits.isEmpty() ? 0 : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
