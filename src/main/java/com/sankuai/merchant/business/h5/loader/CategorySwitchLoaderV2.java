/*
 * Loader that fetches the sub-menus of one menu id and returns them wrapped in an ApiResponse.
 * loadInBackground delegates to loadSubMenus, which first hands the call to a Robust patch when
 * one is loaded and otherwise runs the menu API's getSubMenus request through
 * ApiResponseHelper.execute.
 */
package com.sankuai.merchant.business.h5.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.finance.data.MenuV2;
import com.sankuai.merchant.business.main.ApiFactory;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;

import java.util.List;

public class CategorySwitchLoaderV2 extends MTAsyncTaskLoader<ApiResponse<List<MenuV2>>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor, so every load of this instance asks for the children of the
     * same menu.
     */
    private int menuId;

    public CategorySwitchLoaderV2(Context context, int menuId) {
        super(context);
        this.menuId = menuId;
    }

    @Override
    public ApiResponse<List<MenuV2>> loadInBackground() {
        return loadSubMenus();
    }

    /**
     * Public, so it can be called outside loadInBackground too; it always uses the menuId given at
     * construction.
     */
    public ApiResponse<List<MenuV2>> loadSubMenus() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16292)) {
            return (ApiResponse<List<MenuV2>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16292);
        }
        return ApiResponseHelper.execute(ApiFactory.getMenuApi().getSubMenus(menuId));
    }
}
