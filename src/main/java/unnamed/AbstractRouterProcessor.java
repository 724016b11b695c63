/*
 * Base for a handler tied to one Uri: matchesUri compares an incoming Uri with getUri, and a
 * subclass's process handles the context, Uri and Intent. registerHorn can feed a Horn config
 * value into onHornChanged, so a subclass can change its Uri or enabled state while the app runs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

/**
 * 对于界面跳转的补充，可以用于全局功能，比如路由拦截统计等等
 */
public abstract class AbstractRouterProcessor {

    public Uri uri;

    /**
     * @param uri scheme_host
     */
    public AbstractRouterProcessor(Uri uri) {
        this.uri = uri;
    }

    /**
     * 注册一个Horn，处理动态Uri情况
     */
    public void registerHorn(String hornKey) {
        String hornCache = Horn.accessCache(hornKey);
        Logger10.log("AbstractRouterProcessor", "registerHorn:", hornKey, ", horn cache:", hornCache);
        // The cached value is delivered at once, before the listener is registered, so the
        // subclass has a state without waiting for an update.
        onHornChanged(hornCache);

        Horn.register(hornKey, new HornCallback() {

            @Override
            public void onChanged(boolean success, String value) {
                if (success) {
                    onHornChanged(value);
                } else {
                    // A failed update reaches the subclass as null.
                    onHornChanged(null);
                }
            }
        });
    }

    /**
     * 是否启用这个AbstractRouterProcessor，默认是启用，对于Horn来动态控制这个AbstractRouterProcessor，可以覆盖此返回值
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Uri的Horn监听回调
     *
     * @param hornUri 为null时表示返回为空，否则表示具体的值
     */
    public void onHornChanged(@Nullable String hornUri) {
        // Nothing，若开启horn监听，具体的子类进行实现
    }

    /**
     * 注册的Uri信息，用以查看是否匹配
     */
    public Uri getUri() {
        return uri;
    }

    /**
     * 判断是否匹配这个Uri
     */
    public boolean matchesUri(Uri uri) {
        // Goes through getUri rather than the field, so a subclass that overrides getUri changes
        // what matches.
        return IntentRouter.isSameUri(uri, getUri());
    }

    /**
     * 针对Uri的处理
     */
    public abstract boolean process(Context context, Uri uri, Intent intent, boolean b);

}
