// Stand-in for an animation library's animator set (shrunk name com.b.a.d): starts its animators together.
package com.b.a;

public class d {

    private an[] animators = new an[0];

    /** Plays these together. Each stays its own animator, so one can still be cancelled alone. */
    public void a(an... animators) {
        this.animators = animators;
    }

    public void a() {
        for (an animator : animators) animator.a();
    }

    public void start() {
        a();
    }
}
