/*
 * Forwards toolbar menu clicks to the activity's onOptionsItemSelected. Its return value tells the
 * toolbar whether the click was consumed.
 */
package eu.norveto.lollipopfileexplorer;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Hands the toolbar's menu items to the activity.
 */
class StartMenuListener implements Toolbar.OnMenuItemClickListener {

	final Activity activity;

	StartMenuListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return activity.onOptionsItemSelected(item);
	}
}
