// Stands in for the support library's DrawerLayout: the child with layout_gravity start is the
// drawer, hidden until opened over the content.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    /** Told when a drawer opens and closes. */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;
    private Drawable shadow;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = getDrawerView();
        if (drawer != null) drawer.setVisibility(INVISIBLE);
    }

    public View getDrawerView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection());
            // Only a left child, after start is resolved by layout direction, counts as the
            // drawer. A child with end or right gravity, which the library also treats as a
            // drawer, stays plain content here.
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) return child;
        }
        return null;
    }

    public void setDrawerShadow(int shadowDrawable, int gravity) {
        // gravity is ignored, and dispatchDraw puts the shadow only along the drawer's right edge.
        shadow = getContext().getDrawable(shadowDrawable);
        invalidate();
    }

    public void openDrawer(View drawerView) {
        if (isDrawerOpen(drawerView)) return;
        // The drawer appears at once, with no slide, no dimmed content, no edge swipe and no
        // closing on a tap outside as in the library. Any view passed in is shown, where the
        // library throws for a view that is not a drawer.
        drawerView.setVisibility(VISIBLE);
        drawerView.bringToFront();
        tell(drawerView, true);
    }

    public void closeDrawer(View drawerView) {
        if (!isDrawerOpen(drawerView)) return;
        drawerView.setVisibility(INVISIBLE);
        tell(drawerView, false);
    }

    // The listener hears of a change once it is drawn, as after the drawer's slide.
    private void tell(final View drawerView, final boolean opened) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (opened) listener.onDrawerOpened(drawerView);
                else listener.onDrawerClosed(drawerView);
            }
        });
    }

    public boolean isDrawerOpen(View drawerView) {
        // Open means visible here, so a drawer hidden by other code also counts as closed.
        return drawerView.getVisibility() == VISIBLE;
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View drawer = getDrawerView();
        if (shadow != null && drawer != null && isDrawerOpen(drawer)) {
            shadow.setBounds(drawer.getRight(), drawer.getTop(), drawer.getRight() + shadow.getIntrinsicWidth(), drawer.getBottom());
            shadow.draw(canvas);
        }
    }
}
