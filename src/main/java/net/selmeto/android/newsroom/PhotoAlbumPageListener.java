/*
 * Page-change listener for the photo album pager whose three callbacks are all empty, so scrolling
 * and page selection add nothing to the pager's own behavior; the activity argument is not stored.
 */
package net.selmeto.android.newsroom;

import androidx.viewpager.widget.ViewPager;

class PhotoAlbumPageListener implements ViewPager.OnPageChangeListener {

    PhotoAlbumPageListener(ActivityPhotoAlbum activity) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }
}
