/*
 * When the theme list's value changes, updates its summary to the chosen theme's name, and always
 * accepts the change.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.preference.ListPreference;
import android.preference.Preference;

import eu.norveto.lollipopfileexplorer.R;

class ThemePreferenceListener implements Preference.OnPreferenceChangeListener {

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        // if theme pref changed, set summary to show which theme is in use
        if (preference == lp) {
            // The new value is an index into theme_key, so "2" makes the summary that array's
            // third entry.
            int newTheme = Integer.parseInt((String) o);
            lp.setSummary(fragment.getResources().getStringArray(R.array.theme_key)[newTheme]);
        }
        return true;
    }

    ThemePreferenceListener(ThemeSettingsFragment fragment, ListPreference lp) {
        this.fragment = fragment;
        this.lp = lp;
    }

    final ThemeSettingsFragment fragment;
    final ListPreference lp;
}
