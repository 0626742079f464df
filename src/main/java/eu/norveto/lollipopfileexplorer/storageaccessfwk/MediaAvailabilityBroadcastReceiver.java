/*
 * On any broadcast it receives, notifies observers of the provider's roots URI, so document
 * pickers call queryRoots again and see volumes appear or disappear.
 */
package eu.norveto.lollipopfileexplorer.storageaccessfwk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.DocumentsContract;

public class MediaAvailabilityBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.getContentResolver().notifyChange(DocumentsContract.buildRootsUri(LocalStorageProvider.AUTHORITY), null);
    }
}
