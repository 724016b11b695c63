/*
 * GET request that marks itself as needing Picasso decoding and takes its URL from UrlProvider,
 * keyed by pathKey. configure must run before buildUrl; it sets the name, group, resource array,
 * path key, cache type and protocol type. buildUrl then sets the decoder and resolves the URL.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.apimodel.BaseGetRequestBin;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.model.Picasso;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 以某一种cache的方式执行picasso网络请求
 * <p/>
 */
public class PicassoRequest extends BaseGetRequestBin {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 请求pathkey值
     */
    public String pathKey;

    static {
        Paladin.c(-6457934416080092693L);
    }

    public PicassoRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9653093)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9653093);
            return;
        }
        // Stays empty until configure sets a path key.
        this.pathKey = "";
    }

    /**
     * Picasso网络请求配置
     *
     * @param path        自定义pathkey
     * @param group       资源组名
     * @param productName 业务资源名
     * @param products    事务资源
     * @param cacheType   缓存类型
     */
    public void configure(String path, String group, String productName, String[] products, CacheType cacheType) {
        if (PatchProxy.isSupport(new Object[]{path, group, productName, products, cacheType}, this, changeQuickRedirect, 3529566)) {
            PatchProxy.accessDispatch(new Object[]{path, group, productName, products, cacheType}, this, changeQuickRedirect, 3529566);
            return;
        }
        // Only a null products array counts as absent here, so an empty array takes the normal
        // branch. In the placeholder branch, picasso_array and picasso_group keep whatever they
        // held before.
        if (TextUtils.isEmpty(productName) && TextUtils.isEmpty(group) && products == null) {
            // 三者都为空时设置一个占位的picassoName
            this.picasso_name = "not_have_picasso_name";
        } else {
            this.picasso_name = productName;
            this.picasso_array = products;
            this.picasso_group = group;
        }
        // Set in both branches, and it may be null if the caller passes null.
        this.pathKey = path;
        // A null cache type leaves the inherited cacheType unchanged.
        if (cacheType != null) {
            this.cacheType = cacheType;
        }
        this.protocolType = 1;
    }

    /**
     * build picasso url
     *
     * @return url
     */
    @Override
    public String buildUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2929276)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2929276);
        }
        // needPicasso always returns true here, so the decoder is set on every build.
        if (needPicasso()) {
            decoder = Picasso.DECODER;
        }

        // The looked-up string is parsed as a Uri and rebuilt without adding any parts.
        return Uri.parse(UrlProvider.getInstance().getUrl(pathKey)).buildUpon().toString();
    }

    @Override
    public boolean needPicasso() {
        return true;
    }
}
