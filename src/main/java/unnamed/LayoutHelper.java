package unnamed;

import android.graphics.Canvas;
import android.view.View;

import com.dianping.swipeback.SwipeBackLayout;

/**
 * Places the previous screen's drawing under the content being swiped away: moves and clips the
 * canvas before SwipeBackLayout draws its background view.
 */
public interface LayoutHelper {

    void drawEdge(Canvas canvas, SwipeBackLayout swipeBackLayout, View view);
}
