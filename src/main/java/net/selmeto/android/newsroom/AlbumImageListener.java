package net.selmeto.android.newsroom;

import android.view.View;

/**
 * A listener attached to the album photo view. It keeps no reference to the fragment.
 */
class AlbumImageListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    AlbumImageListener(AlbumItemFragment albumItemFragment) {

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
    }
}
