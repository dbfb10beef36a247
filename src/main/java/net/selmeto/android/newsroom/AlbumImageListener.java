package net.selmeto.android.newsroom;

/**
 * A listener attached to the album photo view. It keeps no reference to the fragment.
 */
class AlbumImageListener implements b.b.a.a.a_2 {

    AlbumImageListener(AlbumItemFragment albumItemFragment) {

    }
}
