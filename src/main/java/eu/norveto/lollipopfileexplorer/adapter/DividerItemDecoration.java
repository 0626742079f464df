/*
 * Draws the theme's listDivider drawable after each visible child of a RecyclerView, either below
 * rows or to the right of columns. getItemOffsets reserves the divider's intrinsic height or width
 * after each item, and onDraw paints the divider into that gap, so both must read the same
 * orientation. The constructor sets the orientation through setOrientation, which accepts only
 * LinearLayoutManager's two constants.
 */
package eu.norveto.lollipopfileexplorer.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.norveto.lollipopfileexplorer.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * A single-entry attribute array, so index 0 of the obtained TypedArray is the listDivider
     * drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;
    private Context context;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        this.context = context;

        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The TypedArray is recycled once the drawable has been read; the drawable itself stays in
        // use.
        styledAttributes.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Any value other than HORIZONTAL or VERTICAL throws, so the field holds only one of the
        // two after construction.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // Vertical dividers are inset on the left by the item_padding dimension on top of the
        // parent's left padding, but run up to the parent's right padding edge.
        final int padding = context.getResources().getDimensionPixelSize(R.dimen.item_padding);
        final int left = parent.getPaddingLeft() + padding;
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // The divider starts just below the child's bottom margin: a child ending at 120 px
            // with a 4 px margin and a 2 px divider gets top 124 and bottom 126.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Horizontal dividers start right of the child's right margin, span the intrinsic
            // width and cover the parent's full padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Only the bottom edge (vertical) or right edge (horizontal) gets space, and itemPosition
        // is not consulted, so the last item also gets a gap.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
}
