/*
 * Pager listener that, on each page selection, reports the new index to the host callback and
 * calls onResume on the playlist fragment shown on that page.
 */
package net.selmeto.android.newsroom;

import androidx.viewpager.widget.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PlaylistsPagerFragment pagerFragment;

    TabPageChangeListener(PlaylistsPagerFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        pagerFragment.callback.setTabIndex(position);
        // Finds the page fragment by a tag of the form "android:switcher:" plus pager id plus
        // position; if no fragment has that tag, nothing more happens.
        PlaylistFragment fragment = (PlaylistFragment) pagerFragment.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }
}
