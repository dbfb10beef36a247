package net.selmeto.android.newsroom;

/**
 * A page change listener whose callbacks all do nothing. The activity passed in is not kept.
 */
class PhotoAlbumPageListener implements androidx.viewpager.widget.p {

    PhotoAlbumPageListener(ActivityPhotoAlbum activity) {

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void a(int position) {
        // do nothing
    }

    @Override
    public void b(int state) {
        // do nothing
    }
}
