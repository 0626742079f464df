// Stand-in for an animation library's object animator (shrunk name com.b.a.s), over android.animation.ObjectAnimator.
package com.b.a;

import android.animation.ObjectAnimator;

public class s extends an {

    s(ObjectAnimator animator) {
        super(animator);
    }

    public static s a(Object target, String property, float... values) {
        return new s(ObjectAnimator.ofFloat(target, property, values));
    }

    public void a(long duration) {
        animator.setDuration(duration);
    }
}
