/*
 * Snackbar action for jumping to a newly created archive: it saves the archive's parent folder
 * under "current_path" in the search fragment's preferences, then starts StartActivity.
 */
package eu.norveto.lollipopfileexplorer.search;

import android.content.Intent;
import android.view.View;

import eu.norveto.lollipopfileexplorer.StartActivity;
import eu.norveto.lollipopfileexplorer.file.FileEntry;

class OpenArchiveClickListener implements View.OnClickListener {

    final ZipTask zipTask;
    final FileEntry archive;

    OpenArchiveClickListener(ZipTask zipTask, FileEntry archive) {
        this.zipTask =  zipTask;
        this.archive =  archive;
    }

    @Override
    public void onClick(View view) {
        // commit writes synchronously, so the path is stored before the activity starts on the
        // next line.
        zipTask.archiveCallback.menuListener.searchFragment.prefs.edit().putString("current_path", archive.getParent().getPath()).commit();
        zipTask.archiveCallback.menuListener.searchFragment.startActivity(new Intent(zipTask.archiveCallback.menuListener.searchFragment.getActivity(), StartActivity.class));
    }
}
