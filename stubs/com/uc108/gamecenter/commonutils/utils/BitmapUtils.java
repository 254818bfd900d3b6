// Stand-in for the maker's common utilities: bitmap scaling.
package com.uc108.gamecenter.commonutils.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    /**
     * Scales bitmap down, keeping its aspect ratio, so that it fits maxWidth by maxHeight; a bitmap that
     * already fits is returned as it is.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        int w = Math.max(1, Math.round(width * scale));
        int h = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
