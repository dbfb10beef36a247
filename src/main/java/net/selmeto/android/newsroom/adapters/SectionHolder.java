/*
 * Caches the label view of a section row in the drawer menu.
 */
package net.selmeto.android.newsroom.adapters;

import android.widget.TextView;

class SectionHolder {
    TextView label;
}
