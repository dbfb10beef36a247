/*
 * Renders navigation drawer entries in two row layouts. Items whose id is 1 are cast to
 * IconMenuItem and shown with a label and an icon; all others are cast to TextMenuItem and shown
 * as a section label. The item id doubles as the list view type, so a recycled row only comes back
 * for an item of the same kind, which lets getView trust the holder stored in the row's tag.
 * Whether a row can be clicked is left to each item.
 */
package net.selmeto.android.newsroom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.selmeto.android.newsroom.R;
import net.selmeto.android.newsroom.navigation.model.DrawerMenuItem;
import net.selmeto.android.newsroom.navigation.model.IconMenuItem;
import net.selmeto.android.newsroom.navigation.model.TextMenuItem;

public class MenuAdapter extends ArrayAdapter<DrawerMenuItem> {
    private LayoutInflater inflater;

    public MenuAdapter(Context context, int resourceId, DrawerMenuItem[] menuItems) {
        super(context, resourceId, menuItems);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The id is used directly as the view type, so it must be 0 or 1 to stay below
        // getViewTypeCount.
        return getItem(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        return 2; // << number of different layouts
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerMenuItem baseMenuItem = getItem(position);

        if (baseMenuItem.getId() == 1) {
            // Relies on every item with id 1 being an IconMenuItem; the cast fails otherwise.
            IconMenuItem iconMenuItem = (IconMenuItem) baseMenuItem;

            MenuItemHolder menuItemHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.navdrawer_item, parent, false);
                TextView label = (TextView) convertView.findViewById(R.id.navmenuitem_label);
                ImageView icon = (ImageView) convertView.findViewById(R.id.navmenuitem_icon);

                menuItemHolder = new MenuItemHolder();
                menuItemHolder.label = label;
                menuItemHolder.icon = icon;
                convertView.setTag(menuItemHolder);
            }
            // A recycled row already carries its holder as tag, so the holder is fetched instead
            // of looking the views up again.
            if (menuItemHolder == null) {
                menuItemHolder = (MenuItemHolder) convertView.getTag();
            }
            menuItemHolder.label.setText(iconMenuItem.getTitle());
            menuItemHolder.label.setContentDescription(iconMenuItem.getTitle());
            menuItemHolder.icon.setImageResource(iconMenuItem.getIconResId());
        } else {
            TextMenuItem textMenuItem = (TextMenuItem) baseMenuItem;
            // Section rows follow the same holder pattern, using the section layout's single
            // label.
            SectionHolder sectionHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.navdrawer_section, parent, false);
                TextView label = (TextView) convertView.findViewById(R.id.navmenusection_label);

                sectionHolder = new SectionHolder();
                sectionHolder.label = label;
                convertView.setTag(sectionHolder);
            }
            if (sectionHolder == null) {
                sectionHolder = (SectionHolder) convertView.getTag();
            }
            sectionHolder.label.setText(textMenuItem.getTitle());
            sectionHolder.label.setContentDescription(textMenuItem.getTitle());
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        DrawerMenuItem baseMenuItem = getItem(position);
        return baseMenuItem.isEnabled();
    }
}
