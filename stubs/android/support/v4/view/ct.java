// Stands in for the support library's page change listener of a ViewPager.
package android.support.v4.view;

public interface ct {
    void a(int position, float positionOffset, int positionOffsetPixels);

    void a_(int position);

    void d(int state);
}
