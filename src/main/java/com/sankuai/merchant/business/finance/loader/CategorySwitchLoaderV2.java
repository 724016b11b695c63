/*
 * Fetches the sub menus of one top-level menu as a loader result. The constructor stores the
 * category id, loadInBackground hands off to loadSubMenus, and that method asks the menu service
 * for the sub menus of the stored id. It runs the request through ApiCaller.callSync and returns
 * the ApiResponse list unchanged.
 */
package com.sankuai.merchant.business.finance.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.finance.data.MenuV2;
import com.sankuai.merchant.business.main.MainApi;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

public class CategorySwitchLoaderV2 extends MTAsyncTaskLoader {
    /**
     * Each method first asks PatchProxy.isSupport with this redirect. When it answers true,
     * accessDispatch runs in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Id of the top-level menu whose sub menus are loaded.
     */
    private int categoryId;

    public CategorySwitchLoaderV2(Context context, int categoryId) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(categoryId)}, this, changeQuickRedirect, false, "de08e1cba5465daad01741dd41af45a1", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(categoryId)}, this, changeQuickRedirect, false, "de08e1cba5465daad01741dd41af45a1", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.categoryId = categoryId;
        }
    }

    @Override
    public Object loadInBackground() {
        return loadSubMenus();
    }

    public ApiResponse<List<MenuV2>> loadSubMenus() {
        // The service call is rebuilt from categoryId on each call, so every load repeats the same
        // request for the id given to the constructor.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85bcfdf570b19003af402bb7fb790392", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85bcfdf570b19003af402bb7fb790392", new Class[0], ApiResponse.class) : ApiCaller.callSync(MainApi.getMenuService().getSubMenus(categoryId));
    }
}
