/*
 * Backs a navigation drawer list of DrawerItem rows plus one optional header row placed before the
 * first item flagged as separator. Items are kept both in the private items list and in
 * ArrayAdapter's own storage; each add or remove updates both, recomputes sectionIndex and
 * notifies. When a header exists, getCount adds one and positions after the header map to index
 * minus one, a shift that getFile, getItem and getView all apply. Subclasses choose only the
 * header layout through getSectionLayout.
 */
package eu.norveto.lollipopfileexplorer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.file.LocalFileItem;
import eu.norveto.lollipopfileexplorer.file.FileEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class DrawerAdapter extends ArrayAdapter {

    private Activity activity;
    /**
     * Lookup list for all positions; it holds DrawerItem entries only, so the header row has no
     * entry here.
     */
    private List items = new ArrayList<>();
    /**
     * Item index before which the header row appears, or -1 when no item is a separator; it is 0
     * until the first add or remove recomputes it.
     */
    private int sectionIndex = 0;

    public DrawerAdapter(Activity activity) {
        // ArrayAdapter gets its own empty list; the add and remove calls on the superclass keep it
        // in step with items.
        super(activity, R.layout.item_drawer, new ArrayList());
        this.activity = activity;
    }

    public abstract int getSectionLayout();

    /**
     * Example: items [Home, Sd (separator), Music] give sectionIndex 1; position 2 maps to
     * items[1] Sd and position 3 to items[2] Music. A position equal to the header reads items at
     * that same index, and a null entry yields a new LocalFileItem for the activity.
     */
    public FileEntry getFile(int index) {
        // positions after the section header are shifted by one
        if (sectionIndex >= 0 && index > sectionIndex) {
            return ((DrawerItem) items.get(index - 1)).file;
        } else {
            return items.get(index) != null ? ((DrawerItem) items.get(index)).file : new LocalFileItem(activity);
        }
    }

    /** The row's item, mapped past the section header as in getFile. */
    @Override
    public Object getItem(int index) {
        return items.get(sectionIndex >= 0 && index > sectionIndex ? index - 1 : index);
    }

    /** The section header is placed before the first separator item, or nowhere (-1). */
    public void updateSectionIndex() {
        // Counts the items before the first separator; if none is found, including on an empty
        // list, sectionIndex becomes -1 and no header row is shown.
        int index = 0;
        boolean found = false;
        for (Iterator i = items.iterator(); i.hasNext(); ) {
            DrawerItem item = (DrawerItem) i.next();

            if (item.separator) {
                found = true;
                break;
            }

            index++;
        }

        if (found) {
            sectionIndex = index;

        } else {
            sectionIndex = -1;
        }
    }

    /**
     * Both overloads append at the end and wrap the path in a LocalFileItem; order is stored on
     * the item but not used for placement here.
     */
    public void addItem(int iconResId, int order, int nameId, File path, boolean separator) {
        DrawerItem di = new DrawerItem(iconResId, order, nameId, new LocalFileItem(activity, path), separator);

        items.add(di);

        add(di);

        // Recomputing after the append matters: adding the first separator item creates the header
        // row and shifts every later position by one.
        updateSectionIndex();

        notifyDataSetChanged();
    }

    /**
     * Same as the resource-id overload but with literal title text, leaving titleResId at -1.
     */
    public void addItem(int iconResId, int order, String name, File path, boolean separator) {
        DrawerItem di = new DrawerItem(iconResId, order, name, new LocalFileItem(activity, path), separator);

        items.add(di);

        add(di);

        updateSectionIndex();

        notifyDataSetChanged();
    }

    public void removeItem(DrawerItem item) {
        // DrawerItem does not override equals, so only the same instance is found; an item not in
        // the list is ignored.
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);

            remove(item);

            updateSectionIndex();

            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // One extra row for the header when there is one.
        if (sectionIndex >= 0) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getViewTypeCount() {
        // The header row uses type 1 and item rows the base type, so recycled views come back for
        // the same kind of row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (sectionIndex >= 0) {
            if (position == sectionIndex) {
                return 1;
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        if (sectionIndex >= 0) {
            if (index == sectionIndex) {
                if (convertView == null) {
                    // Header rows are inflated once and reused as they are; no data is bound to
                    // them.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(getSectionLayout(), parent, false);
                }

            } else {
                // The holder is stored in the view's tag when inflated and read back when the view
                // is recycled.
                DrawerViewHolder holder = null;

                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer, parent, false);
                    holder = new DrawerViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (DrawerViewHolder) convertView.getTag();
                }

                DrawerItem item = null;

                // Rows after the header show the item before them.
                if (index > sectionIndex && items.size() > index - 1) {
                    item = (DrawerItem) items.get(index - 1);
                }

                // Rows before the header map directly to their index; a position past the end
                // falls back to the last item and a negative one to the first.
                if (item == null) {
                    if (index >= 0 && items.size() > index) {
                        item = (DrawerItem) items.get(index);
                    } else if (index < 0) {
                        item = (DrawerItem) items.get(0);
                    } else {
                        item = (DrawerItem) items.get(items.size() - 1);
                    }
                }

                if (item != null && holder != null) {
                    // A titleResId above 0 is a string resource; the String constructor leaves it
                    // at -1, so titleText is shown instead.
                    if (item.titleResId > 0) {
                        holder.title.setText(item.titleResId);
                    } else {
                        holder.title.setText(item.titleText);
                    }
                    holder.icon.setImageResource(item.iconResId);
                }
            }

        } else {
            DrawerViewHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer, parent, false);
                holder = new DrawerViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DrawerViewHolder) convertView.getTag();
            }

            DrawerItem item;

            // With no header every position maps directly, with the same fallback to the first or
            // last item.
            if (index >= 0 && items.size() > index) {
                item = (DrawerItem) items.get(index);
            } else if (index < 0) {
                item = (DrawerItem) items.get(0);
            } else {
                item = (DrawerItem) items.get(items.size() - 1);
            }

            if (item != null && holder != null) {
                if (item.titleResId > 0) {
                    holder.title.setText(item.titleResId);
                } else {
                    holder.title.setText(item.titleText);
                }
                holder.icon.setImageResource(item.iconResId);
            }
        }

        return convertView;
    }
}
