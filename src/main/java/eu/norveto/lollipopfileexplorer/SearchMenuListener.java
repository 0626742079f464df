package eu.norveto.lollipopfileexplorer;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Hands the toolbar's menu items to the activity.
 */
class SearchMenuListener implements Toolbar.OnMenuItemClickListener {

	final SearchActivity activity;

	SearchMenuListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return activity.onOptionsItemSelected(item);
	}
}
