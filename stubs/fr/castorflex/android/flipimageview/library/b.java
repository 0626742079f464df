// Stand-in for the flip image view library's flip listener (shrunk name b).
package fr.castorflex.android.flipimageview.library;

public interface b {

    /** A flip started. */
    void a(FlipImageView view);

    /** A flip ended. */
    void b(FlipImageView view);

    /** The view was tapped (and flipped). */
    void c(FlipImageView view);
}
