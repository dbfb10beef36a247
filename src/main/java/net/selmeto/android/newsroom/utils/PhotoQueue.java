/*
 * Wraps the stack of pending photo requests shared by the loader and its thread, and drops stale
 * requests when a view is given a new image.
 */
package net.selmeto.android.newsroom.utils;

import android.widget.ImageView;

import java.util.Stack;

class PhotoQueue {
    final Stack<PhotoToLoad> stack = new Stack<PhotoToLoad>();

    PhotoQueue(ImageLoader imageLoader) {
    }

    //Removes all photos for a single view
    public void removeRequestsFor(ImageView imageView) {
        int i = 0;
        try {
            while (i < stack.size()) {
                // Matching is by view identity, not equality.
                if (stack.get(i).view == imageView) {
                    stack.remove(i);
                } else {
                    // The index advances only when nothing was removed, because removal shifts the
                    // next request into slot i, so two neighbouring requests for one view are both
                    // dropped.
                    i++;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // no need for message here
        }
    }
}
