package com.sankuai.merchant.coremodule.net.wns;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * 通过其他的网络入口进行请求
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NvNetwork {
}
