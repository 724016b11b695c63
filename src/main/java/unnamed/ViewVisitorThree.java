package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Has every ViewPager watched, so that its pages are walked again once it settles on a page.
 */
public class ViewVisitorThree implements ViewAttachListener {

    @Override
    public void attach(View view) {
        if (view instanceof ViewPager) {
            ViewPagerObserver.getInstance().watchPager((ViewPager) view);
        }
    }
}
