package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

/**
 * Binds every ScrollView and HorizontalScrollView to the scroll state tracker, which tells drags
 * and flings apart.
 */
public class ViewVisitorFive implements ViewAttachListener {

    @Override
    public void attach(View view) {
        if (view instanceof ScrollView) {
            ScrollStateTracker.getInstance().bindScrollView((ScrollView) view);
        } else if (view instanceof HorizontalScrollView) {
            ScrollStateTracker.getInstance().bindHorizontalScrollView((HorizontalScrollView) view);
        }
    }
}
