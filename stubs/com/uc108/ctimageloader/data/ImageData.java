// Stand-in for the maker's image loader: a stored image's owner and URL.
package com.uc108.ctimageloader.data;

public class ImageData {
    public String key;
    public String url;

    public ImageData(String key, String url) {
        this.key = key;
        this.url = url;
    }
}
