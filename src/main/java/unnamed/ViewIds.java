/*
 * Holds two resource view ids as constants, each set once through a static helper.
 */
package unnamed;

import com.sankuai.meituan.merchant.R;

public interface ViewIds {
  
    int rootViewId = initRootViewId();

    static int initRootViewId() {
        return R.id.rf_root_view;
    }

    int bizModuleId = initBizModuleId();

    static int initBizModuleId() {
        return R.id.rf_biz_module;
    }
}
