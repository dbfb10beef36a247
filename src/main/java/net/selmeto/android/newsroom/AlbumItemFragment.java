/*
 * Shows one album item as a zoomable photo with title, date and description text. The item arrives
 * as a Parcelable under "theAlbumItem" in the fragment arguments during onCreate. The views are
 * looked up in onCreateView, and onActivityCreated fills them, so both the item and the views must
 * be set before it runs. On a recreated fragment, the saved state overrides the item and
 * description flag that came from the arguments.
 */
package net.selmeto.android.newsroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.selmeto.android.newsroom.dataobjects.AlbumItem;
import net.selmeto.android.newsroom.utils.ImageLoader;

import uk.co.senab.photoview.PhotoView;

public class AlbumItemFragment extends Fragment {

    private AlbumItem albumItem;
    private TextView dateView;
    private TextView titleView;
    private TextView descriptionView;
    private PhotoView photoView;
    /**
     * Saved and restored under "IsDescrOpen" together with the item; nothing in this class sets it
     * to true.
     */
    private boolean descriptionOpen = false;
    private ProgressBar progressBar;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent,
                  Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        View rootView = layoutInflater.inflate(R.layout.fragment_album_item, parent, false);

        photoView = (PhotoView) rootView.findViewById(R.id.photo_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.spinner);

        dateView = (TextView) rootView.findViewById(R.id.date);
        titleView = (TextView) rootView.findViewById(R.id.title);
        descriptionView = (TextView) rootView.findViewById(R.id.description);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            albumItem = bundle.getParcelable("theAlbumItem");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("theAlbumItem", albumItem);
        outState.putBoolean("IsDescrOpen", descriptionOpen);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state, when present, replaces the item from the arguments. The lines below
        // dereference albumItem, so an item must come from either the arguments or the saved
        // state.
        if (savedInstanceState != null) {
            albumItem = savedInstanceState.getParcelable("theAlbumItem");
            descriptionOpen = savedInstanceState.getBoolean("IsDescrOpen");
        }


        ImageLoader imageLoader = new ImageLoader(getActivity());
        // Full-size decoding is switched on before displayImage, so this request uses it.
        imageLoader.setFullSizeDecode(true);
        // The view is tagged with the caption, the same value passed as the first argument to
        // displayImage below.
        photoView.setTag(albumItem.getCaption());
        imageLoader.displayImage(albumItem.getCaption(), albumItem.getUrl(), photoView, progressBar);

        titleView.setText(albumItem.getSummary());
        dateView.setText(albumItem.getSlug());
        descriptionView.setText(albumItem.getThumbnailUrl());

        // Taps on the photo go to AlbumImageListener, whose tap handler is empty.
        photoView.setOnPhotoTapListener(new AlbumImageListener(this));
    }

}
