/*
 * Handles a choice in the "open as" dialog by turning the picked row into a MIME type. The item is
 * then reopened through openWith with that type.
 */
package eu.norveto.lollipopfileexplorer.utils;

import android.app.Activity;
import android.content.DialogInterface;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

final class OpenAsListener implements DialogInterface.OnClickListener {

    final Activity activity;
    final FileEntry item;

    OpenAsListener(Activity activity, FileEntry item) {
        this.activity = activity;
        this.item = item;
    }

    public void onClick(DialogInterface dialog, int which) {
        String mimeType;
        // Rows 1 to 4 give image, audio, video and any type. Row 0 and any other index fall back
        // to text. The row order must match the open_as_array resource.
        if(which == 1) {
            mimeType = "image/*";
        } else if(which == 2) {
            mimeType = "audio/*";
        } else if(which == 3) {
            mimeType = "video/*";
        }else if(which == 4) {
            mimeType = "*/*";
        }
        else {
            mimeType = "text/*";
        }

        // A non-null type makes openWith start a viewer instead of showing the dialog again.
        FileActions.openWith(this.activity, this.item, mimeType);
    }
}
