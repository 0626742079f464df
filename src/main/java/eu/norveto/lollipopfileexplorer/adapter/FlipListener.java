/*
 * Handles taps on a file row's flip thumbnail: it finds the FileEntry tagged on the thumbnail's
 * parent view, looks up its index in the adapter's list and toggles that position; flip start and
 * end events are ignored.
 */
package eu.norveto.lollipopfileexplorer.adapter;

import android.view.View;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

import fr.castorflex.android.flipimageview.library.FlipImageView;

class FlipListener implements FlipImageView.OnFlipListener {

    final FileAdapter adapter;

    FlipListener(FileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFlipStart(FlipImageView flipImageView) {


    }

    @Override
    public void onClick(FlipImageView flipImageView) {
        // The tag is read from the thumbnail's direct parent, which has to be the row view that
        // onBindViewHolder tagged.
        FileEntry file = (FileEntry) ((View) flipImageView.getParent()).getTag();
        int position = adapter.files.indexOf(file);
        adapter.toggleSelection(position);
    }

    @Override
    public void onFlipEnd(FlipImageView flipImageView) {

    }
}
