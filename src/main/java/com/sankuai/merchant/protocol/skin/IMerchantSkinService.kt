package com.sankuai.merchant.protocol.skin

import com.sankuai.merchant.protocol.skin.model.SkinBundle
import com.sankuai.merchant.protocol.skin.model.SkinBundleResource
import unnamed.IBaseService
import unnamed.TtsSynthesisCallback

/**
 * 商家侧皮肤资源服务
 */
interface IMerchantSkinService: IBaseService {

  /**
   * 激活指定场景
   */
  fun bindPage(scenario: String)

  /**
   * 获取指定的本地缓存资源
   * @param skinBundle 指定包信息
   * @param tag 指定资源标识
   * @return skinBundle 下 tag 对应的资源，可能为空
   */
  fun resolveResource(skinBundle: SkinBundle, tag: String): SkinBundleResource?

  /**
   * 移除指定场景的皮肤信息
   */
  fun unbindPage(scenario: String)

  /**
   * 尝试预加载皮肤包
   */
  fun warmUpSkin(scenario: String)

  /**
   * 刷新指定场景的皮肤数据
   */
  fun refreshSkin(scenario: String)

  /**
   * 加载皮肤资源：把视图加入场景的绑定列表
   */
  fun bindView(scenario: String, callback: TtsSynthesisCallback?)

  /**
   * 把视图移出场景的绑定列表
   */
  fun unbindView(scenario: String, callback: TtsSynthesisCallback?)

}
