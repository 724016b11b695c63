/*
 * Handles the response of one configuration download for a single tag. Once the base callback
 * marks it successful, it parses the body into the manager's in-memory config cache and refreshes
 * both timestamps. It then posts a cache-update event for the tag's file path, followed by a
 * scheduler event.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

class ConfigCallback extends EhCacheManager.CacheCallback {

    final EhCacheManager manager;
    final String tag;

    ConfigCallback(EhCacheManager manager, String tag) {
        this.manager = manager;
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        super.onResponse(call, response);
        if (success) {
            String json = response.body().string();
            //写入缓存
            manager.configCache.put(tag, JsonUtils2.parseJson(json));//写入内存缓存
            manager.cacheWrite = UniqueIdGenerator.generateId();//更新网络请求时间
            // cacheTime takes the value just stored in cacheWrite, so after a successful download
            // both fields hold the same id.
            manager.cacheTime = manager.getCacheWrite();//更新数据缓存时间
            //写入文件缓存
            EhCacheManager.dispatchCacheUpdate(manager, "eh/eh_config/" + tag, json);//写入外部缓存
            EventBus3.getInstance().post(SingletonScheduler.getInstance());
        }
    }

    static void saveCacheWriteTime() {
        FileStorage.preferences().setString("cacheWrite", UniqueIdGenerator.generateId());
    }
}
