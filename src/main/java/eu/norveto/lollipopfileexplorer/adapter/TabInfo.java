package eu.norveto.lollipopfileexplorer.adapter;

import android.os.Bundle;

/**
 * One pager tab. The constructor's position argument is stored as title.
 */
public final class TabInfo {

	public final Class fragmentClass;
	public final Bundle args;
	public final String title;
    public boolean selected = false;

	TabInfo(final Class fragment, final Bundle extras, final String position) {
		this.fragmentClass = fragment;
		this.args = extras;
		this.title = position;
	}
}
