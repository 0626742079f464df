/*
 * Completion callback for scans started by FileEntry.scanMedia; it keeps the requesting entry and
 * ignores the result.
 */
package eu.norveto.lollipopfileexplorer.file;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final FileEntry entry;

    MediaScanListener(FileEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
