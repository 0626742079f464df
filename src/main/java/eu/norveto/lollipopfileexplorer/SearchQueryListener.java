/*
 * Hands a submitted query to the activity's search fragment, together with the current folder's
 * name and file, and reports the event as handled.
 */
package eu.norveto.lollipopfileexplorer;

import android.support.v7.widget.SearchView;

/**
 * Starts the search in the current folder when the query is submitted.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {

	final SearchActivity activity;

	SearchQueryListener(SearchActivity activity, SearchView searchView) {
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		activity.fileSearchFragment.startSearch(activity.currentName, activity.currentFile, query);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Returning false leaves typing to the SearchView's default handling, so no search runs
		// before submit.
		return false;
	}
}
