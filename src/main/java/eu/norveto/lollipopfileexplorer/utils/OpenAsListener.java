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

    public void onClick(DialogInterface dialog, int i) {
        String str;
        if(i == 1) {
            str = "image/*";
        } else if(i == 2) {
            str = "audio/*";
        } else if(i == 3) {
            str = "video/*";
        }else if(i == 4) {
            str = "*/*";
        }
        else {
            str = "text/*";
        }

        FileActions.openWith(this.activity, this.item, str);
    }
}
