/*
 * Holds one pending image request: the cache file name, its source URL, and the view and progress
 * bar that show the result.
 */
package net.selmeto.android.newsroom.utils;

import android.widget.ImageView;
import android.widget.ProgressBar;

class PhotoToLoad {
    /**
     * Used both as the name of the file in the cache directory and as the key of the memory cache.
     */
    public String fileName;
    public String url;
    public ImageView view;
    public ProgressBar progressBar;

    public PhotoToLoad(ImageLoader imageLoader, String fileName, String url, ImageView view,
                       ProgressBar progressBar) {
        this.fileName = fileName;
        this.url = url;
        this.view = view;
        this.progressBar = progressBar;
    }
}
