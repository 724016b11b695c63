package com.sankuai.merchant.protocol.horn

import unnamed.HornConfig
import unnamed.IBaseService

/**
 * 商家侧 Horn 服务
 */
interface IMerchantHornService: IBaseService {

  /**
   * 注册配置变更监听器
   */
  fun register(config: HornConfig): Boolean

}
