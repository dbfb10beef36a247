/*
 * Opens the settings screen with a registration id already saved. It checks the sound list's
 * summary before and after a change, the shortened id shown as a title, and the version title.
 */
package net.selmeto.android.newsroom;

import static org.junit.Assert.assertEquals;

import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void showsSoundListShortenedIdAndVersion() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("gcm_registration_id_server", "abcdefghij0123456789ABCDE").commit();
        ActivitySettings activity = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        // The screen uses the platform PreferenceFragment placed in android.R.id.content, so it is
        // found through getFragmentManager and not the support manager.
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);

        ListPreference sound = (ListPreference) fragment.findPreference("NotificationsSound");
        assertEquals("Jingle", sound.getSummary().toString());
        sound.setValue("Default");
        assertEquals("Default", sound.getSummary().toString());
        // Of the 25-character id stored above, the title shows only the final 15 characters.
        assertEquals("0123456789ABCDE", fragment.findPreference("prefShowRegId").getTitle().toString());
        assertEquals("5.3", fragment.findPreference("versionNumber").getTitle().toString());
    }
}
