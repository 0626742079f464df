/*
 * Settings screen that shows ThemeSettingsFragment below a toolbar tinted with the theme's
 * colorPrimary. Ads and billing use the members inherited from BillingAdActivity. Both the back
 * key and the toolbar home button reopen StartActivity with CLEAR_TOP, which drops this screen
 * from the task instead of just finishing it.
 */
package eu.norveto.lollipopfileexplorer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;

import eu.norveto.lollipopfileexplorer.start.ThemeSettingsFragment;

public class LFEPreferenceActivity extends BillingAdActivity{

	private Toolbar toolbar;
	
	@Override
	public void onBackPressed(){
		Intent intent = new Intent(this, StartActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	};
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the layout and the colorPrimary lookup below
		// use Mytheme.
		setTheme(R.style.Mytheme);
		setContentView(R.layout.activity_prefs);
		
		TypedValue typedValue = new TypedValue();
		// With resolveRefs true, typedValue.resourceId holds the color resource that is used to
		// tint the action bar below.
		getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
		
		toolbar = (Toolbar)findViewById(R.id.my_awesome_toolbar);
		// setElevation only exists from API 21. On older platforms the call throws
		// NoSuchMethodError, which is ignored, and the toolbar keeps its default look.
		try{toolbar.setElevation(0);}catch(NoSuchMethodError nsme){}
	    setSupportActionBar(toolbar);
	    getSupportActionBar().setDisplayShowTitleEnabled(false);
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setHomeButtonEnabled(true);
	    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(typedValue.resourceId)));
	    
	    // adView is assigned here, ahead of updateAdVisibility and initBilling.
	    adView = (AdView)findViewById(R.id.adView);
	    updateAdVisibility();
	    initBilling();
	    
		// replace rather than add, so a recreated activity does not stack a second settings
		// fragment in the container.
		getFragmentManager().beginTransaction().replace(R.id.container, new ThemeSettingsFragment()).commit();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch(item.getItemId()){
		case android.R.id.home:
			Intent intent = new Intent(this, StartActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
}
