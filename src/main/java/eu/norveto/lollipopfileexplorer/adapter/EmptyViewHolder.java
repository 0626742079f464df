/*
 * RecyclerView holder with no bound fields, created by FileAdapter for view type 2.
 */
package eu.norveto.lollipopfileexplorer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {

	public EmptyViewHolder(View itemView) {
		super(itemView);
	}

}
