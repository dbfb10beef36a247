/*
 * Photo-tap callback for an album image; it keeps no state, and a tap on the photo does nothing.
 */
package net.selmeto.android.newsroom;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class AlbumImageListener implements PhotoViewAttacher.OnPhotoTapListener {

    AlbumImageListener(AlbumItemFragment albumItemFragment) {

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
    }
}
