/*
 * Builds the general settings screen from XML, backed by the app's named preferences file. It sets
 * the theme list's summary and selection from the stored theme index, then attaches a listener
 * that keeps the summary current.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import eu.norveto.lollipopfileexplorer.R;

/**
 * The general settings screen; shows the current theme in its summary.
 */
public class ThemeSettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must be set before the XML is loaded, so that these preferences use the same file
        // as BaseStorageFragment.
        getPreferenceManager().setSharedPreferencesName("LFE_lollipopfileexplorersettings");
        addPreferencesFromResource(R.xml.pref_general);
        PreferenceScreen ps = getPreferenceScreen();

        final SharedPreferences settingsPrefs = getPreferenceManager().getSharedPreferences();
        // The theme is stored as a string, and with nothing stored it defaults to index 0.
        int currentTheme = Integer.parseInt(settingsPrefs.getString("LFE_currentTheme", "0"));

        final ListPreference lp = ((ListPreference) ps.findPreference("LFE_currentTheme"));
        lp.setSummary(getResources().getStringArray(R.array.theme_key)[currentTheme]);
        lp.setValueIndex(currentTheme);
        lp.setOnPreferenceChangeListener(new ThemePreferenceListener(this, lp));
    }
}
