// Stand-in for the flip image view library's FlipImageView: an ImageView whose other face is a check mark on a solid circle.
package fr.castorflex.android.flipimageview.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class FlipImageView extends ImageView implements View.OnClickListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path check = new Path();
    private boolean flipped;
    private OnFlipListener listener;
    private ObjectAnimator flip;

    /** Told when a flip starts and ends, and when the view is tapped (and flips). */
    public interface OnFlipListener {
        void onClick(FlipImageView view);

        void onFlipStart(FlipImageView view);

        void onFlipEnd(FlipImageView view);
    }

    public FlipImageView(Context context, AttributeSet attrs) {
        // None of the library's flip attributes, such as the flip drawable or duration, are read
        // from attrs here.
        super(context, attrs);
        setOnClickListener(this);
    }

    public boolean isFlipped() {
        return flipped;
    }

    /** Turns to the other face at once; the animation only shows it turning in. */
    public void toggleFlip(boolean animate) {
        endFlip();
        flipped = !flipped;
        invalidate();
        if (listener != null) listener.onFlipStart(this);
        if (animate) {
            flip = ObjectAnimator.ofFloat(this, "rotationY", 90f, 0f);
            flip.setDuration(200);
            flip.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    flip = null;
                    if (listener != null) listener.onFlipEnd(FlipImageView.this);
                }
            });
            flip.start();
        } else if (listener != null) {
            listener.onFlipEnd(this);
        }
    }

    public void toggleFlip() {
        toggleFlip(true);
    }

    /** Ends a running flip animation at once. */
    public void endFlip() {
        if (flip != null) flip.end();
    }

    public void setOnFlipListener(OnFlipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        toggleFlip();
        if (listener != null) listener.onClick(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The other face is always this drawn check mark; the library shows the drawable given as
        // its flip drawable instead.
        if (!flipped) return;
        float w = getWidth(), h = getHeight(), size = Math.min(w, h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF546E7A);
        canvas.drawCircle(w / 2, h / 2, size / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 10);
        paint.setColor(Color.WHITE);
        check.reset();
        check.moveTo(w / 2 - size * 0.22f, h / 2);
        check.lineTo(w / 2 - size * 0.06f, h / 2 + size * 0.16f);
        check.lineTo(w / 2 + size * 0.24f, h / 2 - size * 0.14f);
        canvas.drawPath(check, paint);
    }
}
