// Stands in for the support library's RecyclerView, over a ListView: rows come from the adapter's
// view holders, decorations draw under the rows, scroll states go to the scroll listener.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerView extends ListView {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final Map<View, ViewHolder> holders = new HashMap<>();
    private LayoutManager layoutManager;
    private OnScrollListener scrollListener;
    private int scrollY;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) scrollListener.onScrollStateChanged(RecyclerView.this, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The offset is estimated as first visible position times the first child's height
                // minus its top, so dy is exact only when all rows share one height and dx is
                // always 0; the library reports real pixel deltas. Position 3 with 100-pixel rows
                // and top -20 gives 320.
                int y = getChildCount() == 0 ? 0 : firstVisibleItem * getChildAt(0).getHeight() - getChildAt(0).getTop();
                if (scrollListener != null) scrollListener.onScrolled(RecyclerView.this, 0, y - scrollY);
                scrollY = y;
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        holders.clear();
        setAdapter(new Rows(adapter));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.view = this;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        Rect offsets = new Rect();
        // Only item 0's bottom offset is used, as the divider height under every row; the library
        // asks each item and honours all four sides.
        decoration.getItemOffsets(offsets, 0, this);
        setDividerHeight(offsets.bottom);
    }

    /**
     * Ignored here.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Decorations draw only before the rows; there is no onDrawOver pass as in the library.
        for (ItemDecoration decoration : decorations) decoration.onDraw(canvas, this);
        super.dispatchDraw(canvas);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** The list's rows: each view is a holder's itemView; the count changes only when notified. */
    private class Rows extends BaseAdapter {
        private final Adapter adapter;
        private int count;

        Rows(Adapter adapter) {
            this.adapter = adapter;
            adapter.rows = this;
            count = adapter.getItemCount();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void notifyDataSetChanged() {
            count = adapter.getItemCount();
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = holders.get(convertView);
            if (holder == null || holder.type != type) {
                holder = adapter.onCreateViewHolder(RecyclerView.this, type);
                holder.type = type;
                holders.put(holder.itemView, holder);
            }
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class Adapter {
        BaseAdapter rows;

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            if (rows != null) rows.notifyDataSetChanged();
        }

        /**
         * Item-level notifications refresh the whole list, without the library's item animations.
         */
        public void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int type;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView view;
    }

    public static class LayoutParams extends AbsListView.LayoutParams {
        public int rightMargin;
        public int bottomMargin;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas canvas, RecyclerView parent) {
        }

        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
