/*
 * Builds, in the background, the list of effect items for a clip: a first "none" entry, then one
 * entry for each resource that the ResourceLoader reports as loaded. The context is held weakly.
 * Resources are requested only while the context is still valid, the loader is set and the
 * resource list is non-empty; otherwise only the "none" entry is returned. A resource whose load
 * fails is logged and gets no entry.
 */
package unnamed;

import com.meituan.elsa.statistics.ElsaLogger;

import android.content.Context;

import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.bean.resource.ElsaResourceInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ElsaClipTask extends BackgroundTask2<List<EffectItem2>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A WeakReference does not keep the Context alive, so get() may return null once the context
     * has been collected.
     */
    public WeakReference<Context> contextRef;
    public ResourceLoader processor;
    public List<ElsaResourceInfo> resourceInfos;

    public ElsaClipTask(Context context, ResourceLoader processor, List<ElsaResourceInfo> list) {
        Object[] objArr = {context, processor, list};
        ChangeQuickRedirect changeQuickRedirect = ElsaClipTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16659760)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16659760);
            return;
        }
        this.contextRef = new WeakReference<>(context);
        this.processor = processor;
        this.resourceInfos = list;
    }

    @Override
    public List<EffectItem2> doInBackground() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElsaClipTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9211236)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9211236);
        }
        ElsaLogger.log("ElsaClipper", "doInBackground");
        // Declared final so the anonymous callbacks can append to the same list that is returned.
        final List<EffectItem2> arrayList = new ArrayList<>();
        ElsaEffectInfo elsaEffectInfo = new ElsaEffectInfo();
        // The pass-through "none" effect is added first, so the result is never empty even when
        // nothing loads.
        elsaEffectInfo.shaderId = "none";
        EffectItem2 effectItem = new EffectItem2();
        effectItem.effectInfo = elsaEffectInfo;
        arrayList.add(effectItem);
        // When any of these checks fails, the loop is skipped and the list holds only the "none"
        // entry.
        if (ActivityUtils6.isValid(this.contextRef.get()) && this.processor != null && ListUtils4.isNotEmpty(this.resourceInfos)) {
            ElsaLogger.log("ElsaClipper", "doInBackground,enter");
            for (int i = 0; i < this.resourceInfos.size(); i++) {
                final ElsaResourceInfo elsaResourceInfo = this.resourceInfos.get(i);
                // Null entries in resourceInfos are skipped and add no item.
                if (elsaResourceInfo != null) {
                    this.processor.loadResource(this.contextRef.get(), elsaResourceInfo, new ResultCallback50<String>() {
                        @Override
                        public void onSuccess(String str) {
                            ElsaLogger.log("ElsaClipper", "onDownloadResourceSuccess: " + str);
                            // The loaded path is used as both shader id and resource path, and the
                            // "strength" parameter starts at the resource's defaultValue.
                            ElsaEffectInfo effectInfo = new ElsaEffectInfo();
                            effectInfo.shaderId = str;
                            effectInfo.resourcePath = str;
                            effectInfo.paramName = "strength";
                            effectInfo.paramValue = elsaResourceInfo.defaultValue;
                            EffectItem2 item = new EffectItem2();
                            item.effectInfo = effectInfo;
                            item.resourceInfo = elsaResourceInfo;
                            arrayList.add(item);
                        }

                        @Override
                        public void onFail(int code, String str) {
                            ElsaLogger.log("ElsaClipper", "onDownloadResourceFail: " + code + "," + str);
                        }
                    });
                }
            }
        }
        return arrayList;
    }
}
