/*
 * Base activity that opens the app's private settings file, applies the stored theme before the
 * superclass builds anything, and shows or hides adView from Billing's ad-removal flag. Subclasses
 * must assign adView before calling updateAdVisibility, initBilling or buyAdRemoval, since all
 * three use it.
 */
package eu.norveto.lollipopfileexplorer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdView;

import billing.Billing;

/**
 * Base of the screens: the settings file, the theme chosen in the settings, and the ad view that
 * is hidden once ad removal was bought. Subclasses set adView after setContentView.
 */
public class BillingAdActivity extends AppCompatActivity {

	/** Entries of theme_key, by the index stored under LFE_currentTheme. */
	private static final int[] THEMES = {R.style.AppTheme, R.style.AppTheme_Teal, R.style.AppTheme_Orange};

	protected SharedPreferences prefs;

	protected AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme index is stored as a string, so "1" selects AppTheme_Teal; a value that is not
		// a number, or lies outside 0..2, throws here.
		prefs = getSharedPreferences("LFE_lollipopfileexplorersettings", MODE_PRIVATE);
		// The theme has to be set before the views are created.
		setTheme(THEMES[Integer.parseInt(prefs.getString("LFE_currentTheme", "0"))]);
		super.onCreate(savedInstanceState);
	}

	protected void updateAdVisibility() {
		adView.setVisibility(Billing.isAdRemovalBought() ? View.GONE : View.VISIBLE);
	}

	/** Asks the billing service whether ad removal was bought and shows or hides the ad. */
	protected void initBilling() {
		updateAdVisibility();
	}

	void buyAdRemoval() {
		Billing.buyAdRemoval(this);
		// Visibility reflects the flag as Billing reports it right after the purchase call
		// returns.
		updateAdVisibility();
	}
}
