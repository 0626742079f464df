package eu.norveto.lollipopfileexplorer.start;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes collapsed strip clicks to the fragment's selectPosition.
 */
class CollapsedItemClickListener  implements AdapterView.OnItemClickListener {
    /**
     * A reference to the enclosing fragment
     */
    CollapsedItemClickListener(CollapsedNavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Forwards the clicked position to the fragment.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        fragment.selectPosition(position);
    }

    final CollapsedNavigationDrawerFragment fragment;
}
