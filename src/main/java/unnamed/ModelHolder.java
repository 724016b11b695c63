/*
 * Holds one TaskDispatcher2 in a public, mutable field that is set in the constructor and read
 * back through getModel.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ModelHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8568256903369828544L);
    }

    public TaskDispatcher2 model;

    public ModelHolder(TaskDispatcher2 model) {
        Object[] objArr = {model};
        ChangeQuickRedirect changeQuickRedirect = ModelHolder.changeQuickRedirect;
        // When a patch handles the constructor, model is not assigned here and stays null unless
        // the patch sets it.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4669088)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4669088);
        } else {
            this.model = model;
        }
    }

    public TaskDispatcher2 getModel() {
        return model;
    }

}
