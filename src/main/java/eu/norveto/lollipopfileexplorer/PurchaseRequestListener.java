/*
 * Starts the ad-removal purchase on the activity when the user accepts the remove-ads dialog.
 */
package eu.norveto.lollipopfileexplorer;

import eu.norveto.lollipopfileexplorer.ui.dialog.RemoveAdCallback;

class PurchaseRequestListener implements RemoveAdCallback {

	final StartActivity activity;

	PurchaseRequestListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccepted() {
		activity.buyAdRemoval();
	}
}
