package net.selmeto.android.newsroom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.selmeto.android.newsroom.R;

/**
 * Loads images on one background thread. Results are cached in memory as soft references and on
 * disk under the given file name.
 */
public class ImageLoader {

    //In-memory cache of soft references to decoded bitmaps, keyed by file name
    Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(
            new HashMap<String, SoftReference<Bitmap>>());

    //Used to store photos in app folder if SD card is available
    File cacheDir;
    private boolean fullSizeDecode = false;  //Set to true to decode images at full size
    PhotoQueue queue = new PhotoQueue(this);
    /**
     * A single worker, started by the first enqueue.
     */
    private ImageLoaderThread loaderThread = new ImageLoaderThread(this);
    private Context context;

    public ImageLoader(Context context) {
        //Make background thread low priority, to avoid affecting UI performance
        loaderThread.setPriority(Thread.NORM_PRIORITY - 1);

        this.context = context;

        //Find the dir to save cached images
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //If an SD card is present, store images in the app directory
            cacheDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".ExampleAgencyApp");
        } else {
            //Else, use the app's own cache folder
            cacheDir = context.getCacheDir();
        }
        // The mkdirs result is ignored. If the folder is missing, writing in loadBitmap fails and
        // the placeholder bitmap is returned.
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
    }

    private void enqueue (String fileName, String url, ImageView imageView, ProgressBar progressBar) {
        // Older requests for this view are dropped, so a recycled view loads only the image it
        // asked for last.
        queue.removeRequestsFor(imageView);
        PhotoToLoad p = new PhotoToLoad(this, fileName, url, imageView, progressBar);
        synchronized (queue.stack) {
            queue.stack.push(p);
            queue.stack.notifyAll();
        }

        //start thread if it's not started yet
        if (loaderThread.getState() == Thread.State.NEW) {
            // A thread can be started only once. The NEW check makes later calls skip this.
            loaderThread.start();
        }
    }

    /**
     * Shows a cached bitmap at once. Otherwise the image is queued and the placeholder is shown
     * with the progress bar. The view's tag must equal fileName for the loaded image to appear.
     */
    public void displayImage(String fileName, String url, ImageView imageView,
                             ProgressBar progressBar) {
        //// Empty fileName means user has not assigned a thumbnail.
        if (fileName.isEmpty()) {
            imageView.setImageResource(R.drawable.latest_news_thumbnail);
            progressBar.setVisibility(View.GONE);
            return;
        }

        // Check if image was fetched previously and cached in memory
        if (cache.containsKey(fileName)) {
            // If so, retrieve it from the memory cache
            if (cache.get(fileName).get() != null) {
                imageView.setImageBitmap(cache.get(fileName).get());
                progressBar.setVisibility(View.GONE);
            }
            else {
                // If SoftReference object loses its referenced object, reallocate
                cache.remove(fileName);
                // A cleared soft reference means the memory was reclaimed. The entry is dropped
                // and the image is fetched again, usually from the disk file.
                enqueue(fileName, url, imageView, progressBar);
                imageView.setImageResource(R.drawable.latest_news_thumbnail);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        else {
            //// Not cached yet: queue for download and show the placeholder
            //// thumbnail in the meantime.
            enqueue(fileName, url, imageView, progressBar);
            imageView.setImageResource(R.drawable.latest_news_thumbnail);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    //  Loads the image from the file cache or downloads it, then decodes it scaled down
    final Bitmap loadBitmap(String filename, String url) {
        // The disk copy is tried first. A download is written to this file before decoding, so the
        // file serves later loads.
        File f = new File(cacheDir, filename);

        //Is the bitmap in our local cache?
        Bitmap b = decodeSampled(f);
        if (b != null)
            return b;

        try {
            URL imageUrl = new URL(url);
            try (InputStream is = imageUrl.openStream(); OutputStream os = new FileOutputStream(f)) {
                AppUtils.copyStream(is, os);
            }
            return decodeSampled(f);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, such as a malformed URL or a network error, yields the placeholder
            // bitmap. A partly written file is removed, and the loader thread keeps the
            // placeholder out of the memory cache, so the next display tries again.
            //noinspection ResultOfMethodCallIgnored
            f.delete();
            return BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.latest_news_thumbnail);
        }
    }

    private Bitmap decodeSampled(File f) {
        if (fullSizeDecode) {
            return BitmapFactory.decodeFile(f.getPath());
        }

        try {
            //Decode bitmap size only
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This bounds-only pass reads the dimensions without allocating pixels.
            o.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in, null, o);
            }

            final int REQUIRED_SIZE = 320;
            int width = o.outWidth;
            int height = o.outHeight;
            int scale = 1;

            // The loop stops once halving would take either side below 320. Example: 1280x960
            // gives scale 2, since 320x240 would drop the height below 320. Images smaller than
            // 640 on a side keep scale 1.
            while (true) {
                if (width / 2 < REQUIRED_SIZE || height / 2 < REQUIRED_SIZE)
                    break;
                width /= 2;
                height /= 2;
                scale *= 2;
            }

            //Decode using computed sample size
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            try (FileInputStream in = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(in, null, o2);
            }
        } catch (IOException e) {
            // A missing or unreadable file means nothing usable is on disk, and loadBitmap then
            // downloads the image.
            return null;
        }
    }

    public void setFullSizeDecode (boolean fullSizeDecode) {
        this.fullSizeDecode = fullSizeDecode;
    }
}
