/*
 * Passes the most recently constructed module to one later caller. Each constructor stores itself
 * in a shared static field, and takeInstance returns it and clears the field, so a second call
 * returns null until another instance is built.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.machpro.instance.MPContext;

public class InstanceHandoff extends MPBaseModule {
    public static InstanceHandoff instance;

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(447124747601304001L);
    }

    public InstanceHandoff(MPContext mpContext){
        super(mpContext);
        Object[] args = {mpContext};
        if(PatchProxy.isSupport(args, this, changeQuickRedirect, 11420161)){
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11420161);
            return;
        }
        // A newer instance replaces one that was not yet taken. A patched constructor returns
        // before this line and stores nothing.
        instance = this;
    }

    public static InstanceHandoff takeInstance(){
        InstanceHandoff instance1 = instance;
        //取出后将instance置空
        instance = null;
        return instance1;
    }
}
