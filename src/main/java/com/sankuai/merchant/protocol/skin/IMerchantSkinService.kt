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
   * 加载皮肤资源
   */
  fun load(scenario: String, callback: TtsSynthesisCallback?)

  /**
   * 加载皮肤异步
   */
  fun loadAsync(scenario: String, callback: TtsSynthesisCallback?)

  /**
   * 刷新指定场景的皮肤数据
   */
  fun refresh(scenario: String)

  /**
   * 移除指定场景的皮肤信息
   */
  fun remove(scenario: String)

  /**
   * 激活指定场景
   */
  fun activate(scenario: String)

  /**
   * 获取指定的本地缓存资源
   * @param skinBundle 指定包信息
   * @param tag 指定资源标识
   * @return skinBundle 下 tag 对应的资源，可能为空
   */
  fun getResource(skinBundle: SkinBundle, tag: String): SkinBundleResource?

  /**
   * 尝试预加载皮肤包
   */
  fun prepareBundle(resId: String)

}
