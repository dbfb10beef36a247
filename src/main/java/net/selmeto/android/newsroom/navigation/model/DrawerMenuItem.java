/*
 * Common type of the drawer's header rows and icon rows, so one array can hold both kinds.
 */
package net.selmeto.android.newsroom.navigation.model;

/**
 * Contract shared by menu entries: an id, a display title and an enabled flag.
 */
public interface DrawerMenuItem {
    int getId();
    String getTitle();
    boolean isEnabled();
}
