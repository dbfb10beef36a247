/*
 * Text-only drawer menu entry made through its static factory; unlike the icon variant it has no
 * icon and reports itself as always enabled.
 */
package net.selmeto.android.newsroom.navigation.model;

public class TextMenuItem implements DrawerMenuItem {
    private int id;
    private String title;

    private TextMenuItem() {}  // disable default constructor

    public static TextMenuItem create(int id, final String title) {
        TextMenuItem item = new TextMenuItem();
        item.id = id;
        item.title = title;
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

    @Override
    public boolean isEnabled() {
        return true;
    }
}
