// Stand-in for the minified name ("cw") under which another build of the Android support library
// shipped ViewPager.OnPageChangeListener; the served support library only has the plain name, so
// this is that listener under the short name, its callbacks under their minified names.
package android.support.v4.view;

public interface cw extends ViewPager.OnPageChangeListener {

    /** onPageScrolled. */
    void a(int position, float positionOffset, int positionOffsetPixels);

    /** onPageSelected. */
    void a(int position);

    /** onPageScrollStateChanged. */
    void b(int state);

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        a(position, positionOffset, positionOffsetPixels);
    }

    @Override
    default void onPageSelected(int position) {
        a(position);
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        b(state);
    }
}
