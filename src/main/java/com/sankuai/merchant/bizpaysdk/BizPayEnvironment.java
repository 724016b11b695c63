package com.sankuai.merchant.bizpaysdk;

import com.meituan.android.bizpaysdk.adapter.IMTBizPaySDKAdapterEnvironment;

/**
 * 使用收银SDK前，需要先实现此接口，用以提供相关配置信息到SDK使用。
 *
 * @see BizPaySdk#init3(android.app.Application, BizPayEnvironment)
 */
public interface BizPayEnvironment extends IMTBizPaySDKAdapterEnvironment {

}
