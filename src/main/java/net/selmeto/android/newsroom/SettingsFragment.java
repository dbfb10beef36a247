/*
 * Settings screen built from an XML preference resource. It keeps the notification sound summary
 * in step with the chosen entry and shows the tail of the stored registration ID and a fixed
 * version label. The change listener is registered in onResume and removed in onPause, so the
 * summary updates only while the screen is in the foreground.
 */
package net.selmeto.android.newsroom;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private ListPreference listPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.fragment_settings);

        // The key must exist in the XML and be a ListPreference, or the cast or the next call
        // fails.
        listPreference = (ListPreference) findPreference("NotificationsSound");
        listPreference.setSummary(listPreference.getEntry());

        String regID = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("gcm_registration_id_server", "");
        Preference pref = findPreference("prefShowRegId");

        // Shows at most the last 15 characters: a 20-character ID becomes its substring from index
        // 5, while a shorter ID or the empty default is shown whole.
        pref.setTitle(regID.substring(Math.max(0, regID.length() - 15)));

        pref = findPreference("versionNumber");
        pref.setTitle("5.3");
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Set summary to be the user-description for the selected value
        if (key.equals("NotificationsSound")) {

            listPreference.setSummary(listPreference.getEntry());
        }
    }
}
