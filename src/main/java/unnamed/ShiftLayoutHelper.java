package unnamed;

import android.graphics.Canvas;
import android.view.View;

import com.dianping.swipeback.SwipeBackLayout;
import com.dianping.swipeback.transform.ClipTransform;
import com.dianping.swipeback.transform.Transform;

/**
 * Layout type 0: the content shifts away over the previous screen, which stays in place and shows
 * only where the content has left.
 */
public class ShiftLayoutHelper implements LayoutHelper {

    private final Transform transform = new ClipTransform();

    @Override
    public void drawEdge(Canvas canvas, SwipeBackLayout swipeBackLayout, View view) {
        transform.transform(canvas, swipeBackLayout, view);
    }
}
