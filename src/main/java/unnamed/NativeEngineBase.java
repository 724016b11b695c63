/*
 * Base engine that implements addText by checking isDestroyed and then binding a new MTText to
 * getNativePtr() and the parent set; subclasses supply isDestroyed.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.model.TextOptions;
import com.sankuai.meituan.mapsdk.mt.engine.INativeEngine;
import com.sankuai.meituan.mapsdk.mt.overlay.MTText;

public abstract class NativeEngineBase implements INativeEngine {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public MTText addText(TextOptions textOptions, MapElementSet parent) {
        Object[] objArr = {textOptions, parent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8943447)) {
            return (MTText) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8943447);
        } else if (isDestroyed("addText")) {
            return null;
        } else {
            return new MTText(getNativePtr(), textOptions, parent);
        }
    }

    public abstract boolean isDestroyed(String str);
}
