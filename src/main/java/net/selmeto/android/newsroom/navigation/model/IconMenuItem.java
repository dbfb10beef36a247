/*
 * Immutable drawer menu entry with an optional icon, built only through the static factory because
 * the constructor is private. The factory turns an icon name into a drawable resource ID once, so
 * the getters just return stored values.
 */
package net.selmeto.android.newsroom.navigation.model;

import android.content.Context;

public class IconMenuItem implements DrawerMenuItem {

    private int id;
    private String title;
    private int iconResId;
    private boolean enabled;

    private IconMenuItem() { }  // disable default constructor

    public static IconMenuItem create(int id, final String title, final String iconName, boolean enabled, Context context) {
        IconMenuItem item = new IconMenuItem();
        item.id = id;
        item.title = title;
        item.enabled = enabled;
        if (iconName != null) {
            // The name is looked up as a drawable in the app's own package, so "ic_news" matches a
            // file such as res/drawable/ic_news.png. An unknown name yields 0, the same value a
            // null name gets below.
            item.iconResId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        }
        else {
            item.iconResId = 0;
        }
        return item;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
