// Stand-in for the maker's image loader: hears an image load start and end (exceptionCode 0 when the bitmap was decoded).
package com.uc108.ctimageloader.listener;

import android.graphics.Bitmap;
import android.view.View;

public interface CtImageLoadingListener {
    void onLoadingStarted(String imageUrl, View view);

    void onLoadingComplete(int exceptionCode, String imageUrl, View view, Bitmap bitmap, String imagePath);
}
