/*
 * When run, shows the vote dialog for the activity along with the activity's settings.
 */
package eu.norveto.lollipopfileexplorer;

import eu.norveto.lollipopfileexplorer.ui.dialog.Dialogs;

class VotingRunnable implements Runnable {

	final StartActivity activity;

	VotingRunnable(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Dialogs.showVoteDialog(activity, activity.prefs);
	}
}
