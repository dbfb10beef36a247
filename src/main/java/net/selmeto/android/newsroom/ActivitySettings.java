/*
 * Hosts SettingsFragment in the content area through the platform fragment manager, adding it on a
 * first start only because a recreated activity restores it itself.
 */
package net.selmeto.android.newsroom;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows SettingsFragment.
 */
public class ActivitySettings extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
