/*
 * Shows feed items in a list with two row layouts, chosen by whether the item has a playback URL.
 * Rows with a URL get a date, a title, a loaded image, a progress bar and an optional play button;
 * rows without one get a date, a title and HTML summary text. Each inflated row carries a
 * VideoRowHolder as tag, so recycled rows skip view lookups. Images are fetched through one
 * ImageLoader created with the adapter.
 */
package net.selmeto.android.newsroom.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import net.selmeto.android.newsroom.R;
import net.selmeto.android.newsroom.dataobjects.VideoItem;
import net.selmeto.android.newsroom.utils.ImageLoader;

public class VideoListAdapter extends ArrayAdapter<VideoItem> {

    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public VideoListAdapter(Context context, int resourceId, ArrayList<VideoItem> videoItems) {
        super(context, resourceId, videoItems);
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getViewTypeCount() {
        return 2; // << number of different layouts
    }

    // Conditional check if the item at this position in the list has a thumbnail image associated with it
    // and thus should use the "with image" view
    @Override
    public int getItemViewType(int position) {
        VideoItem videoItem = getItem(position);
        if (videoItem != null) {
            // No playback URL means there is no image to show, so the text-only layout (type 1) is
            // used; a null item falls back to type 0.
            if (videoItem.getPlaybackUrl().isEmpty()) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int viewType = getItemViewType(position);

        VideoRowHolder videoRowHolder;

        if (convertView == null) {
            videoRowHolder = new VideoRowHolder();
            switch (viewType) {
                case 0:
                    // Inflated without a parent, so root layout parameters from the XML are not
                    // applied.
                    convertView = inflater.inflate(R.layout.row_item_with_image, null);
                    videoRowHolder.date = (TextView) convertView.findViewById(R.id.date);
                    videoRowHolder.title = (TextView) convertView.findViewById(R.id.title);
                    videoRowHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    videoRowHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
                    videoRowHolder.playButton = (ImageView) convertView.findViewById(R.id.play_button);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.row_item_no_image, null);
                    videoRowHolder.date = (TextView) convertView.findViewById(R.id.date);
                    videoRowHolder.title = (TextView) convertView.findViewById(R.id.title);
                    videoRowHolder.summary = (TextView) convertView.findViewById(R.id.summary);
                    break;
            }
            convertView.setTag(videoRowHolder);
        } else {
            // The list only recycles rows of the same view type, so the tag holds the holder whose
            // fields this view type filled.
            videoRowHolder = (VideoRowHolder) convertView.getTag();
        }

        VideoItem videoItem = getItem(position);
        if (videoItem != null) {
            videoRowHolder.title.setText(videoItem.getTitle());
            // setText runs before any append, so a recycled row never keeps a photo count from its
            // previous item.
            videoRowHolder.date.setText(videoItem.getPublishDate());

            if (!videoItem.getPlaybackUrl().isEmpty()) {
                String caption = videoItem.getVideoId();
                if (videoItem.isGallery()) {
                    // For a gallery, the first album's caption replaces the video id as the key,
                    // and the date gains a count; for example, 3 albums gives "date - (3 photos)".
                    caption = videoItem.getAlbums().get(0).getCaption();
                    videoRowHolder.date.append(" - (" + videoItem.getAlbums().size() + " photos)");
                }
                videoRowHolder.icon.setTag(caption);
                try {
                    // A failed image load is only logged, so the row is still returned with its
                    // text filled.
                    imageLoader.displayImage(caption, videoItem.getPlaybackUrl(), videoRowHolder.icon, videoRowHolder.progressBar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The play overlay is hidden for any type other than "video", because the row may
                // have been recycled from a video.
                if (videoItem.getType().equals("video")) {
                    videoRowHolder.playButton.setVisibility(View.VISIBLE);
                } else {
                    videoRowHolder.playButton.setVisibility(View.GONE);
                }

            } else {
                // add summary text to view
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24 and later, the flag-taking fromHtml with compact mode is used;
                    // older versions only have the one-argument form.
                    videoRowHolder.summary.setText(Html.fromHtml(videoItem.getSummary(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    videoRowHolder.summary.setText(Html.fromHtml(videoItem.getSummary()));
                }
            }
        }

        return convertView;
    }
}
