/*
 * Opens a tapped grid item from PlaylistFragment: gallery items go to the photo album screen under
 * "theAlbumItem", and all other items go to ItemDetailActivity under "video_item".
 */
package net.selmeto.android.newsroom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.selmeto.android.newsroom.dataobjects.VideoItem;

class VideoItemClickListener implements AdapterView.OnItemClickListener {

    final PlaylistFragment fragment;

    VideoItemClickListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {


        // The grid position indexes straight into the fragment's items list, the same list that
        // backs the adapter, so positions and items line up.
        VideoItem item = fragment.items.get(position);
        if (item.isGallery()) {
            Intent intent = new Intent(fragment.getActivity(), ActivityPhotoAlbum.class);
            intent.putExtra("theAlbumItem", item);
            // Started through the fragment's activity, so the fragment must still be attached.
            fragment.getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), ItemDetailActivity.class);
            intent.putExtra("video_item", item);
            fragment.getActivity().startActivity(intent);
        }
    }

}
