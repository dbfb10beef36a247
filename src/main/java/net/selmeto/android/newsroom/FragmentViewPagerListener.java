package net.selmeto.android.newsroom;

/**
 * A callback interface that all activities containing playlist fragments must
 * implement.
 */
public interface FragmentViewPagerListener {


    /**
     * Callback for setting current tab
     */
    void setTabIndex(int index);

    /**
     * Sets the title shown by the pager's host.
     */
    void setTitle(String title);


}
