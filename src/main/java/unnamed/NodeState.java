/*
 * Holds the state kept for one node: its integer tag, its props map, a view reference, x and y
 * offsets and two flags. Only tag and props are set by the constructor.
 */
package unnamed;

import android.view.View;

import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class NodeState {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean animating;
    public boolean enabled;
    public float offsetX;
    public float offsetY;
    public ReadableMap props;
    public int tag;
    /**
     * The reference is weak, so the View can be collected and get() may return null; viewRef
     * itself stays null until it is assigned.
     */
    public WeakReference<View> viewRef;

    static {
        com.meituan.android.paladin.a.c(6111405409412474147L);
    }

    public NodeState(int tag2, ReadableMap props2) {
        Object[] objArr = {Integer.valueOf(tag2), props2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15495584)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15495584);
            return;
        }
        this.tag = tag2;
        this.props = props2;
    }
}
