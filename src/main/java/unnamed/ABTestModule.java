/*
 * Serves A/B test strategies to a script-side caller as the ABTest module. The sync and async
 * entry points take an array of requests, each naming a testKey and a cacheType from 0 to 2. Each
 * request is looked up through StrategyFactory from the source its cacheType picks, and the
 * results come back as one JSON object keyed by testKey. The async call runs the sync one and
 * hands its result to the callback. getStrategy and clearCache work on a separate StrategyStore
 * instead.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.turbo.exceptions.JsonParseException;
import com.meituan.msc.modules.manager.MSCMethod;
import com.meituan.msc.modules.manager.ModuleName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleName(name = "ABTest")
public class ABTestModule extends BaseModule implements MSCModuleApi{
    /**
     * When PatchProxy.isSupport reports a redirect for a method, that method passes its arguments
     * to PatchProxy.accessDispatch and returns its result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor, read by getStrategy and emptied by clearCache; getMSCABSync
     * never consults it.
     */
    public StrategyStore strategyStore;

    static {
        com.meituan.android.paladin.a.c(9157858928179465943L);
    }

    public ABTestModule() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15558279)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15558279);
            return;
        }
        strategyStore = new StrategyStore();
    }

    @Override
    @Nullable
    public ABTestConfig getStrategy(@NonNull String testKey) {
        Object[] objArr = {testKey};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3502882)) {
            return (ABTestConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3502882);
        }
        return strategyStore.getStrategy(testKey);
    }

    @MSCMethod(isSync = false)
    public void getMSCABAsync(@NonNull JSONArray strategyList, CompleteCallback<JSONObject> callback) throws JSONException, JsonParseException {
        Object[] objArr = {strategyList, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7214237)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7214237);
            return;
        }
        // The callback runs on the calling thread after the whole array is processed. Per-item
        // failures are already caught inside getMSCABSync, so the callback can receive a partial
        // result.
        callback.onComplete(getMSCABSync(strategyList));
    }

    @MSCMethod(isSync = true)
    public JSONObject getMSCABSync(@NonNull JSONArray strategyList) {
        Object[] objArr = {strategyList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15584106)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15584106);
        }
        JSONObject result = new JSONObject();
        // An empty array yields an empty object, and entries that are not objects come back null
        // from optJSONObject and are skipped.
        for (int i = 0; i < strategyList.length(); ++i) {
            JSONObject item = strategyList.optJSONObject(i);
            prepareItem(item);
            if (item == null) {
                continue;
            }
            try {
                // optString gives an empty string for a missing testKey, which isValidRequest
                // rejects. getInt throws for a missing or non-numeric cacheType, which the catch
                // below logs before moving to the next item.
                String testKey = item.optString("testKey");
                int cacheType = item.getInt("cacheType");
                //isValidRequest
                if (!isValidRequest(testKey, cacheType)) {
                    continue;
                }
                ABTestConfig strategy;
                // cacheType 2 fetches, 1 reads through the runtime, and 0, the only value left
                // after validation, uses getStrategy; e.g. {"testKey":"k","cacheType":1} goes to
                // getCachedStrategy(runtime, "k").
                if (cacheType == 2) {
                    strategy = StrategyFactory.fetchStrategy(testKey);
                } else if (cacheType == 1) {
                    strategy = StrategyFactory.getCachedStrategy(this.getRuntime(), testKey);
                } else {
                    strategy = StrategyFactory.getStrategy(testKey);
                }
                // A missing strategy still produces an entry: a default config whose expId is the
                // requested testKey and whose extras map is empty, so the caller sees the key
                // rather than an absent entry.
                if (strategy == null) {
                    strategy = new ABTestConfig();
                    strategy.expId = testKey;
                    strategy.extras = new HashMap<>();
                }
                // putOpt skips null values, so fields left null on the config leave their keys out
                // of the entry.
                JSONObject one = new JSONObject();
                one.putOpt("strategyKey", strategy.groupName);
                one.putOpt("strategyInfo", strategy.key);
                one.putOpt("testKey", strategy.expId);
                one.putOpt("flowKey", strategy.strategyId);
                one.putOpt("flowStrategy", strategy.layerId);
                one.putOpt("layerId", strategy.version);
                if (strategy.extras != null) {
                    JSONObject params = new JSONObject(MapUtils4.toJsonString(strategy.extras));
                    one.putOpt("params", params);
                }
                // Entries are keyed by the requested testKey, so a repeated key in the array
                // overwrites the earlier entry.
                result.putOpt(testKey, one);
            } catch (Exception e) {
                Logger11.i("MSCABTestModule", e);
            }

        }
        return result;
    }

    @Override
    public void clearCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16682734)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16682734);
            return;
        }
        super.clearCache();
        // Clears the base cache first, then this module's store.
        strategyStore.clear();
    }

    private void prepareItem(JSONObject item) {
    }

    private boolean isValidRequest(String testKey, int cacheType) {
        Object[] objArr = {testKey, new Integer(cacheType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6967336)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6967336);
        }
            // Accepts only a non-empty testKey and a cacheType of 0, 1 or 2; anything else skips
            // the item and leaves no entry for it.
            return !(testKey == null || testKey.isEmpty())
                    && cacheType >= 0
                    && cacheType <= 2;
    }


}
