package net.selmeto.android.newsroom.f0.a;

/**
 * Contract shared by menu entries: an id, a display title and an enabled flag.
 */
public interface MenuItem2 {
    int getId();
    String getTitle();
    boolean isEnabled();
}
