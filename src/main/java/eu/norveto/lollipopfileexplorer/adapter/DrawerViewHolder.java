/*
 * Caches a drawer row's title text view and icon image view, looked up once by id and kept in the
 * row's tag by DrawerAdapter.
 */
package eu.norveto.lollipopfileexplorer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.norveto.lollipopfileexplorer.R;

public class DrawerViewHolder {
    public TextView title;
    public ImageView icon;

    public DrawerViewHolder(View parent) {
        this.title = (TextView) parent.findViewById(R.id.title);
        this.icon = (ImageView) parent.findViewById(R.id.thumbnail);
    }
}
