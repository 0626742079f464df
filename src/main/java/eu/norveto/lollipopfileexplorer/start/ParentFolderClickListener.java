/*
 * On click, asks the listener reached through the owning ExtractTask's action to navigate to the
 * parent folder of the given file, wrapped as a LocalFileItem.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.view.View;

import eu.norveto.lollipopfileexplorer.file.LocalFileItem;

import java.io.File;

class ParentFolderClickListener implements View.OnClickListener {
    final ExtractTask owner;
    final File file;

    ParentFolderClickListener(ExtractTask owner, File file) {
        this.owner = owner;
        this.file = file;
    }


    @Override
    public void onClick(View view) {
        owner.action.owner.listener.navigateTo(new LocalFileItem(owner.action.owner.getActivity(), file.getParent()));
    }
}
