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
    private b listener;
    private ObjectAnimator flip;

    public FlipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public boolean a() {
        return flipped;
    }

    /** Turns to the other face at once; the animation only shows it turning in. */
    public void a(boolean animate) {
        c();
        flipped = !flipped;
        invalidate();
        if (listener != null) listener.a(this);
        if (animate) {
            flip = ObjectAnimator.ofFloat(this, "rotationY", 90f, 0f);
            flip.setDuration(200);
            flip.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    flip = null;
                    if (listener != null) listener.b(FlipImageView.this);
                }
            });
            flip.start();
        } else if (listener != null) {
            listener.b(this);
        }
    }

    public void b() {
        a(true);
    }

    public void c() {
        if (flip != null) flip.end();
    }

    public void setOnFlipListener(b listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        b();
        if (listener != null) listener.c(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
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
