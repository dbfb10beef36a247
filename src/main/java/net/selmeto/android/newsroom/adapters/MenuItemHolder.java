/*
 * Caches the label and icon views of an icon row in the drawer menu.
 */
package net.selmeto.android.newsroom.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class MenuItemHolder {
    TextView label;
    ImageView icon;
}
