package com.sankuai.merchant.protocol.setting

import unnamed.IBaseService

/**
 * 商家侧SettingService
 * 该接口为商家侧的SettingService接口，统一对接入MSI功能。
 */
interface IMerchantSettingService: IBaseService {

  /**
   * 获取一个字符串类型的配置项
   *
   * @param msiKey       MSI开关key
   * @param defaultValue 开关默认值
   * @return 开关值
   */
  fun getString(msiKey: String, defaultValue: String): String

  /**
   * 获取一个布尔类型的配置项
   *
   * @param msiKey       MSI开关key
   * @param defaultValue 开关默认值
   * @return 开关值
   */
  fun getBoolean(msiKey: String, defaultValue: Boolean): Boolean

  /**
   * 保存开关配置
   * @param settings 开关配置
   */
  fun saveSettings(settings: MutableMap<String, String>)

}
