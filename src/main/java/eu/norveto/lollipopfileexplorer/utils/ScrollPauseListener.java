/*
 * Pauses the image loader while a RecyclerView is dragged or settling, as each flag allows, and
 * resumes it when scrolling stops. Every event is then passed on to an optional delegate listener.
 */
package eu.norveto.lollipopfileexplorer.utils;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ScrollPauseListener extends RecyclerView.OnScrollListener {
    private final boolean pauseOnDrag;
    private final boolean pauseOnSettle;

    private ImageLoader imageLoader;
    private final RecyclerView.OnScrollListener delegate;

    public ScrollPauseListener(ImageLoader imageLoader,
                                       boolean pauseOnDrag,
                                       boolean pauseOnSettle,
                                       RecyclerView.OnScrollListener delegate)
    {
        this.imageLoader = imageLoader;
        this.pauseOnDrag = pauseOnDrag;
        this.pauseOnSettle = pauseOnSettle;
        this.delegate = delegate;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Idle always resumes, whatever the flags, so a pause from either moving state is
                // undone once scrolling ends.
                imageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnDrag) {
                    imageLoader.pause();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnSettle) {
                    imageLoader.pause();
                }
                break;
            default:
                // Any state other than the three handled ones throws before the delegate is told.
                throw new RuntimeException("Unknown scroll state: " + newState);
        }

        // The delegate is optional, and a null one is skipped without error.
        if (delegate != null) {
            delegate.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scroll offsets don't affect pausing; they are only passed on.
        if (delegate != null) {
            delegate.onScrolled(recyclerView, dx, dy);
        }
    }
}
