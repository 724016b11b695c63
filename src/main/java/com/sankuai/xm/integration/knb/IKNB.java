/*
 * Declares an integrable component whose only own method is init.
 */
package com.sankuai.xm.integration.knb;

import com.sankuai.xm.base.service.IIntegrable;

/**
 * KNB封装接口
 *
 */

public interface IKNB extends IIntegrable {

    void init();
}
