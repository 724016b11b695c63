/*
 * Plain record of one view change: a view tag, a type code, a component name and a ReadableMap of
 * properties. The constructor stores each argument as given in a public mutable field, keeping the
 * same props reference rather than copying it.
 */
package unnamed;

import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述view修改的基本数据
 */
public class ViewOperation {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int tag;
    public int type;
    public String name;
    public ReadableMap props;


    static {
        com.meituan.android.paladin.a.c(-3086401474505050863L);
    }

    public ViewOperation(int viewTag, int viewType, String componetName, ReadableMap properties) {
        Object[] objArr = {new Integer(viewTag), new Integer(viewType), componetName, properties};
        ChangeQuickRedirect changeQuickRedirect = ViewOperation.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14367707)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14367707);
            return;
        }
        tag = viewTag;
        type = viewType;
        name = componetName;
        props = properties;
    }
}
