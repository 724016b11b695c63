package unnamed;

import android.graphics.Canvas;
import android.view.View;

import com.dianping.swipeback.SwipeBackLayout;
import com.dianping.swipeback.transform.ParallaxTransform;
import com.dianping.swipeback.transform.Transform;

/**
 * Layout type 1 (the default): the previous screen slides in behind the content at half its
 * speed.
 */
public class SlideLayoutHelper implements LayoutHelper {

    private final Transform transform = new ParallaxTransform();

    @Override
    public void drawEdge(Canvas canvas, SwipeBackLayout swipeBackLayout, View view) {
        transform.transform(canvas, swipeBackLayout, view);
    }
}
