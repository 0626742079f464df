package eu.norveto.lollipopfileexplorer.adapter;

import android.os.Bundle;

/**
 * One pager tab: the fragment class and arguments of the folder at path.
 */
public final class TabInfo {

	public final Class fragmentClass;
	public final Bundle args;
	public final String path;
    public boolean selected = false;

	TabInfo(final Class fragment, final Bundle extras, final String path) {
		this.fragmentClass = fragment;
		this.args = extras;
		this.path = path;
	}
}
