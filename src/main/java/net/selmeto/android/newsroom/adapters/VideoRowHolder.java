/*
 * Caches one video list row's views; image rows fill the icon, progress bar and play button, and
 * text rows fill the summary.
 */
package net.selmeto.android.newsroom.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class VideoRowHolder {
    public TextView title;
    ProgressBar progressBar;
    ImageView icon;
    ImageView playButton;
    TextView date;
    TextView summary;
}
