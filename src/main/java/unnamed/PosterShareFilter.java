/*
 * Decides whether a share request of type 8192 should be skipped, using the parent filter's rule
 * plus checks on the shareBean passed to the constructor. Requests of any other type, and a null
 * request, are never skipped here. For type 8192, a request is skipped when the parent skips it,
 * when shareBean.V() is false, or when shareBean.U() is null and the poster entry in
 * shareBean.o0() is unusable.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.UpdateItemConfig;

import java.util.HashMap;

//海报分享过滤器
public class PosterShareFilter extends ShareFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(861995535216063179L);
    }

    public PosterShareFilter(ShareBaseBean shareBaseBean) {
        Object[] objArr = {shareBaseBean};
        ChangeQuickRedirect changeQuickRedirect = PosterShareFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1805835)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1805835);
            return;
        }
        this.shareBean = shareBaseBean;
    }

    //判断海报配置是否缺失
    private boolean isPosterMissing(HashMap<String, UpdateItemConfig> updateChannel) {
        Object[] objArr = {updateChannel};
        ChangeQuickRedirect changeQuickRedirect = PosterShareFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8936616)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8936616);
        }
        // A poster counts as missing when any of these holds: there is no map, there is no
        // "poster" key, ShareConfigManager has poster updates disabled, the entry is null, or the
        // entry's a() or b() text is null or empty.
        if (updateChannel == null) {
            return true;
        }

        //是否包含海报配置项
        if (!updateChannel.containsKey("poster")) {
            return true;
        }

        //判断海报更新是否可用
        if (!ShareConfigManager.isPosterUpdateEnabled()) {
            return true;
        }

        //获取海报配置项
        UpdateItemConfig posterConfig = updateChannel.get("poster");
        //判断该项是否为空, 以及该项的两个配置值是否为空
        return posterConfig == null || TextUtils.isEmpty(posterConfig.a()) || TextUtils.isEmpty(posterConfig.b());
    }

    @Override
    public boolean shouldSkip(NetworkRequestInfo executorInstance) {
        Object[] objArr = {executorInstance};
        ChangeQuickRedirect changeQuickRedirect = PosterShareFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11931718)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11931718)).booleanValue();
        }
        //判断当前网络请求信息是否为空
        if (executorInstance != null && executorInstance.getType() == 8192) {
            if (super.shouldSkip(executorInstance)) {
                return true;
            }
            if (!shareBean.V()) {
                return true;
            }
            // isPosterMissing runs only when U() returns null, because && stops at the first false
            // operand.
            return shareBean.U() == null && isPosterMissing(shareBean.o0());
        }
        return false;
    }
}
