/*
 * Base for state objects that apply themselves to an RtcEventListener and can copy themselves.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class AbstractStateNode {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void apply(RtcEventListener engine);

    public abstract AbstractStateNode copy();
}
