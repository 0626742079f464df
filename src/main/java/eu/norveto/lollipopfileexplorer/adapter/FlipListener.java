package eu.norveto.lollipopfileexplorer.adapter;

import android.view.View;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

import fr.castorflex.android.flipimageview.library.FlipImageView;
import fr.castorflex.android.flipimageview.library.b;

/**
 * Flip callback that toggles selection for the row whose thumbnail fired it.
 */
class FlipListener implements b {

    final FileAdapter adapter;

    FlipListener(FileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(FlipImageView flipImageView) {


    }

    @Override
    public void c(FlipImageView flipImageView) {
        // The thumbnail's direct parent must be the item view tagged in onBindViewHolder, or the
        // tag is not a FileEntry.
        FileEntry file = (FileEntry) ((View) flipImageView.getParent()).getTag();
        int position = adapter.files.indexOf(file);
        adapter.toggleSelection(position);
    }

    @Override
    public void b(FlipImageView flipImageView) {

    }
}
