/*
 * Reads the gallery item from the intent, titles the screen with it and pages through its albums
 * with AlbumPagerAdapter. PhotoAlbumPageListener hears each page change.
 */
package net.selmeto.android.newsroom;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import net.selmeto.android.newsroom.adapters.AlbumPagerAdapter;
import net.selmeto.android.newsroom.dataobjects.VideoItem;

/**
 * Pages through the photos of the gallery item in the "theAlbumItem" extra.
 */
public class ActivityPhotoAlbum extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
        // The starter must put a VideoItem under this key, because both setTitle and getAlbums
        // dereference it.
        VideoItem item = getIntent().getParcelableExtra("theAlbumItem");
        setTitle(item.getTitle());

        ViewPager pager = (ViewPager) findViewById(R.id.album_pager);
        // The adapter is built on this activity's support fragment manager, so the pages belong to
        // this screen.
        pager.setAdapter(new AlbumPagerAdapter(getSupportFragmentManager(), item.getAlbums()));
        pager.addOnPageChangeListener(new PhotoAlbumPageListener(this));
    }
}
