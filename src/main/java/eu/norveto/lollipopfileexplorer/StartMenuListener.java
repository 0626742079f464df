package eu.norveto.lollipopfileexplorer;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Hands the toolbar's menu items to the activity.
 */
class StartMenuListener implements Toolbar.OnMenuItemClickListener {

	final StartActivity activity;

	StartMenuListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return activity.onOptionsItemSelected(item);
	}
}
