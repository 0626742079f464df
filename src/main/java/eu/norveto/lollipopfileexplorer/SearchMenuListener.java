/*
 * Adds nothing to StartMenuListener except a constructor narrowed to SearchActivity.
 */
package eu.norveto.lollipopfileexplorer;

/**
 * Hands the toolbar's menu items to the activity, as StartMenuListener does.
 */
class SearchMenuListener extends StartMenuListener {

	SearchMenuListener(SearchActivity activity) {
		super(activity);
	}
}
