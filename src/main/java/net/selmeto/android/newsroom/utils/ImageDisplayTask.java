/*
 * Runnable posted to the UI thread by the image loader thread to place a decoded bitmap into its
 * view.
 */
package net.selmeto.android.newsroom.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import net.selmeto.android.newsroom.R;

/**
 *
 * Used to display bitmap in the UI thread
 */
class ImageDisplayTask implements Runnable {
    Bitmap bitmap;
    ImageView view;
    ProgressBar progressBar;
    /**
     * Compared with the view's tag; the loader thread passes the file name here, since tags hold
     * file names.
     */
    String url;

    public ImageDisplayTask(ImageLoader imageLoader, Bitmap bitmap, ImageView view,
                            ProgressBar progressBar, String url) {
        this.bitmap = bitmap;
        this.view = view;
        this.progressBar = progressBar;
        this.url = url;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            // A view reused for another image has a different tag, so the result is dropped and
            // the newer image is not overwritten.
            if (view.getTag().equals(url)) {
                view.setImageBitmap(bitmap);
                progressBar.setVisibility(View.GONE);
            }
        } else if (view.getTag().equals(url)) {
            // A null bitmap leaves the placeholder showing, with the progress bar visible.
            view.setImageResource(R.drawable.latest_news_thumbnail);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
