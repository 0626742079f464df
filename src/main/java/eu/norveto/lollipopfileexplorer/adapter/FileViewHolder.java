/*
 * Holds the views of one file row: a flip image whose flipped face shows selection, a badge image
 * for FileActions' state, and title, description and size texts. showSelected and showUnselected
 * set the flip state to match FileAdapter's selection for the bound position.
 */
package eu.norveto.lollipopfileexplorer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.norveto.lollipopfileexplorer.R;

import fr.castorflex.android.flipimageview.library.FlipImageView;

public final class FileViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public FlipImageView thumbnail;
    public ImageView contextThumbnail;
    public TextView title, description, sizeText;

    public FileViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        thumbnail = (FlipImageView) itemView.findViewById(R.id.thumbnail);
        contextThumbnail = (ImageView) itemView.findViewById(R.id.context_thumbnail);
        title = (TextView) itemView.findViewById(R.id.title);
        description = (TextView) itemView.findViewById(R.id.desc);
        // FileAdapter hides sizeText on every bind and puts the size into the description instead.
        sizeText = (TextView) itemView.findViewById(R.id.size);
    }

    /**
     * toggleFlip(false) is called only when isFlipped() differs from the wanted state, so
     * rebinding a row that already matches does nothing.
     */
    public void showSelected() {
        if (!thumbnail.isFlipped()) {
            thumbnail.toggleFlip(false);
        }
    }

    public void showUnselected() {
        if (thumbnail.isFlipped()) {
            thumbnail.toggleFlip(false);
        }
    }
}
