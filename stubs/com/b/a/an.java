// Stand-in for an animation library's value animator (shrunk name com.b.a.an), over android.animation.ValueAnimator.
package com.b.a;

import android.animation.ValueAnimator;

public class an {

    public interface UpdateListener {
        void onAnimationUpdate(an animation);
    }

    final ValueAnimator animator;

    an(ValueAnimator animator) {
        this.animator = animator;
    }

    public static an b(int... values) {
        return new an(ValueAnimator.ofInt(values));
    }

    public void a(final UpdateListener listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onAnimationUpdate(an.this);
            }
        });
    }

    public Object getAnimatedValue() {
        return animator.getAnimatedValue();
    }

    public void b(long duration) {
        animator.setDuration(duration);
    }

    /** -1 repeats forever. */
    public void a(int repeatCount) {
        animator.setRepeatCount(repeatCount);
    }

    public void a() {
        animator.start();
    }

    public void start() {
        animator.start();
    }

    public void c() {
        animator.cancel();
    }

    public void stop() {
        animator.end();
    }
}
