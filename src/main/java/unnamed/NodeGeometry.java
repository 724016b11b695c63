package unnamed;

import android.graphics.Rect;

import com.meituan.msc.uimanager.PointerEvents;

/** What a touch search needs of a node or view: where it takes touches and whether it takes them at all. */
public interface NodeGeometry {
    void getHitRect(Rect outRect);

    PointerEvents getPointerEvents();
}
