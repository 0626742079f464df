/*
 * When a dialog reports a newly created folder, looks up the pager fragment by the tag
 * LFE_fragmentflow and adds the entry to it; if no such fragment is attached, the event is
 * dropped.
 */
package eu.norveto.lollipopfileexplorer;

import eu.norveto.lollipopfileexplorer.start.FilesPagerFragment;
import eu.norveto.lollipopfileexplorer.ui.dialog.FolderCreatedCallback;

/**
 * Puts a newly created folder into the list shown by the pager fragment.
 */
class FragmentFlowListener implements FolderCreatedCallback {

	final StartActivity activity;

	FragmentFlowListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFolderCreated(String path, String name) {
		FilesPagerFragment filesFragment = (FilesPagerFragment) activity.getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
		if(filesFragment!=null) filesFragment.addFile(path, name);
	}
}
