/*
 * Base for items whose payload is an A/B experiment configuration, looked up by key once when the
 * context-and-key constructor runs. That constructor fills variant and config from the resolver it
 * obtains from the context. getPayload then hands back config, so subclasses get null when no
 * resolver was found or the lookup threw.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 基于AB实验配置的条目基类
 * 构造时按key解析实验分组和对应配置
 */
public abstract class ArenaEngineDetailItem implements DataSourceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String variant;
    public ABTestConfig config;

    public ArenaEngineDetailItem() {}

    //构造时解析配置
    public ArenaEngineDetailItem(Context context, String key) {
        Object[] objArr = {context, key};
        ChangeQuickRedirect changeQuickRedirect = ArenaEngineDetailItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3071287)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3071287);
            return;
        }
        // An exception from the lookup is reported instead of propagating. If a(key) throws after
        // b(key) succeeded, variant is set while config stays null.
        try {
            com.sankuai.meituan.abtestv2.a bxresolver = com.sankuai.meituan.abtestv2.a.b(context);
            if (bxresolver == null) {
                return;
            }
            variant = bxresolver.b(key);
            config = bxresolver.a(key);
        }catch (Exception e){
            ErrorReporter3.c(e);
        }
    }

    @Override
    public Object getPayload() {
        return config;
    }

    //模块自行init
    @Override
    public void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ArenaEngineDetailItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8269709)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8269709);
            return;
        }
        String value = "init_Abstract" + "ArenaEngineDetailItem" + this.getClass().getName();
    }


}
