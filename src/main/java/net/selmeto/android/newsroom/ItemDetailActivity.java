/*
 * Titles the screen from the VideoItem in the video_item extra. On a first start only, it adds
 * ItemDetailFragment with all of the intent's extras as arguments, which is where the fragment
 * reads the same item back.
 */
package net.selmeto.android.newsroom;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import net.selmeto.android.newsroom.dataobjects.VideoItem;

/**
 * Shows the page of the VideoItem in the "video_item" extra through ItemDetailFragment.
 */
public class ItemDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoItem item = getIntent().getParcelableExtra("video_item");
        setTitle(item.getTitle());

        if (savedInstanceState == null) {
            ItemDetailFragment fragment = new ItemDetailFragment();
            // Passing the whole extras bundle keeps the video_item key the same on both sides.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
