/*
 * Drawer toggle that links the toolbar's drawer button to the drawer layout and makes
 * ActivityPlaylists rebuild its options menu on every open and close.
 */
package net.selmeto.android.newsroom;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

class DrawerToggle extends ActionBarDrawerToggle {

    final ActivityPlaylists activity;

    /**
     * The plain Activity goes to the base toggle while the typed ActivityPlaylists is kept for the
     * menu refresh; the two ints are the open and close accessibility string resources.
     */
    DrawerToggle(ActivityPlaylists activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int drawerOpen, int drawerClose) {
        super(hostActivity, drawerLayout, toolbar, drawerOpen, drawerClose);
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }
}
