/*
 * Holder for FileAdapter's type 1 rows that caches their title text and separator view;
 * onBindViewHolder leaves them unbound.
 */
package eu.norveto.lollipopfileexplorer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import eu.norveto.lollipopfileexplorer.R;

public final class SeparatorViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public View separator;

    public SeparatorViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        separator = itemView.findViewById(R.id.separator);
    }
}
