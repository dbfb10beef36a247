package net.selmeto.android.newsroom.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.EmptyStackException;

/**
 *
 * Downloads bitmaps in separate thread
 */
class ImageLoaderThread extends Thread {

    final ImageLoader owner;

    ImageLoaderThread(ImageLoader imageLoader) {
        owner = imageLoader;
    }

    @Override
    public void run() {
        try {
            while (true) {
                //Thread waits until there are images in the queue to be retrieved
                // wait() needs the stack's monitor. enqueue pushes and calls notifyAll under the
                // same lock, so a push can't come between the size check and the wait.
                synchronized (owner.queue.stack) {
                    if (owner.queue.stack.size() == 0) {
                        owner.queue.stack.wait();
                    }
                }

                //When we have images to be loaded
                if (owner.queue.stack.size() != 0) {
                    PhotoToLoad photoToLoad = null;
                    synchronized (owner.queue.stack) {
                        try {
                            // Stack is LIFO, so the most recently requested image is loaded first.
                            photoToLoad = owner.queue.stack.pop();
                        } catch (EmptyStackException e) {
                            // Stack was emptied between the size check and pop
                        }
                    }
                    if (photoToLoad != null) {
                        Bitmap bmp = owner.loadBitmap(photoToLoad.fileName, photoToLoad.url);
                        // A failed load leaves no file, and its placeholder is not cached.
                        if (new File(owner.cacheDir, photoToLoad.fileName).exists())
                            owner.cache.put(photoToLoad.fileName, new SoftReference<>(bmp));
                        // The bitmap is displayed only if the view still wants this file,
                        // because a reused view may have been retagged.
                        if (photoToLoad.view.getTag().equals(photoToLoad.fileName)) {
                            ImageDisplayTask displayTask = new ImageDisplayTask(owner, bmp,
                                    photoToLoad.view,
                                    photoToLoad.progressBar,
                                    photoToLoad.fileName);
                            // Assumes the view's context is an Activity. Any other context throws
                            // ClassCastException.
                            Activity a = (Activity) photoToLoad.view.getContext();
                            if (a != null) {
                                // Views may only be touched on the UI thread.
                                a.runOnUiThread(displayTask);
                            }
                        }
                    }
                }
                // Thread.interrupted() clears the flag. An interrupt during wait() ends the loop
                // through InterruptedException instead.
                if (Thread.interrupted())
                    break;
            }
        } catch (InterruptedException e) {
            // No need to do anything if a thread is interrupted
        }
    }
}
