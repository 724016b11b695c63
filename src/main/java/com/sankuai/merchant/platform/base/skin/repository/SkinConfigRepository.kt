/*
 * Holds the current skin manifest in memory, indexed by scene. loadConfig rebuilds the index from
 * the persisted config, then registers HornConfigListener, whose pushes come back through
 * applyConfig. Each non-empty parse replaces the whole index, and getActiveBundle ranks a scene's
 * bundles by priority, then by version.
 */
package com.sankuai.merchant.platform.base.skin.repository

import com.google.gson.Gson
import com.meituan.android.common.horn.Horn
import com.sankuai.merchant.protocol.skin.model.SkinBundle
import com.sankuai.merchant.protocol.skin.model.SkinManifest
import com.sankuai.merchant.protocol.skin.model.SkinStatus
import org.json.JSONObject
import unnamed.AppEnvironment2
import unnamed.HornConfig
import unnamed.LogUtils8
import unnamed.MerchantStorage
import unnamed.ScheduleMode
import unnamed.ServiceLocator2

private const val TAG = "MerchantSkinConfigRepository"

/**
 * 皮肤配置仓库单例
 * 负责管理皮肤配置的批量加载、内存缓存与自动刷新
 */
object SkinConfigRepository {

  // 当前生效皮肤清单
  private var currentManifest: SkinManifest? = null

  // 场景 -> 皮肤包列表索引
  private val sceneBundles = mutableMapOf<String, MutableList<SkinBundle>>()

  /**
   * 加入索引
   */
  private fun addBundle(bundle: SkinBundle) {
    val sceneId = bundle.sceneId
    var list = sceneBundles[sceneId]
    if (list == null) {
      list = ArrayList()
      sceneBundles[sceneId] = list
    }
    list.add(bundle)
  }

  /**
   * 清空当前缓存
   */
  private fun clear() {
    sceneBundles.clear()
    currentManifest = null
  }

  /**
   * 从JSON buffer解析配置，若存在新manifest则覆盖当前配置，并更新缓存。
   */
  private fun parseManifest(buffer: String?) {
    if (buffer.isNullOrEmpty()) {
      return
    }
    // The old index is dropped first, so malformed JSON or a missing skin_manifest leaves the
    // cache empty; only a null or empty buffer keeps the previous index.
    clear()
    try {
      val jsonObject = JSONObject(buffer)
      val manifestJson = jsonObject.optString("skin_manifest")
      val manifest = Gson().fromJson(manifestJson, SkinManifest::class.java)
      currentManifest = manifest
      manifest?.bundles?.forEach {
        addBundle(it)
      }
      LogUtils8.warnFormat("%s %s", TAG, "Successfully parsed ${currentManifest?.bundles?.size} skin bundles")
      LogUtils8.debugFormat("%s %s", TAG, "Successfully parsed Horn result : $buffer")
    } catch (e: Exception) {
      LogUtils8.debugWithFormat("%s %s", TAG, "Failed to parse skin manifest: ${e.message}")
    }
  }

  /**
   * 获取所有已删除或已过期的皮肤包
   */
  fun getValidBundles(): List<SkinBundle> {
    // endTime is in epoch seconds, and a bundle whose endTime equals the current second already
    // counts as expired.
    val currentTime = System.currentTimeMillis() / 1000L
    val bundles = sceneBundles.values.flatten()
    return bundles.filter { item -> item.status == SkinStatus.DELETED || item.endTime <= currentTime }
  }

  /**
   * 根据场景ID获取当前最优激活包
   */
  fun getActiveBundle(sceneId: String): SkinBundle? {
    // Only the top-ranked bundle is checked, so with an inactive bundle at priority 5 and an
    // ACTIVE one at priority 3 the result is null. Equal priorities fall back to the higher
    // version.
    return sceneBundles[sceneId]?.sortedWith(VersionTieBreakComparator(SkinBundlePriorityComparator()))?.firstOrNull()?.takeIf {
      it.status == SkinStatus.ACTIVE
    }
  }

  /**
   * 初始化加载缓存和核心配置监听。
   */
  fun loadConfig() {
    if (AppEnvironment2.isDebugEnabled()) {
      Horn.debug(AppEnvironment2.getApplication(), "kdb_skin_config", true)
    }
    // Parsing the stored copy first lets lookups use the last pushed config before Horn delivers a
    // new one; the empty default leaves the cache unchanged.
    val result = MerchantStorage.getString(AppEnvironment2.getApplication(), "kdb_skin_config_cip_storage", "")
    parseManifest(result)
    // With no Horn service, nothing registers.
    ServiceLocator2.getHornService()?.register(
      HornConfig(
        key = "kdb_skin_config",
        strategy = ScheduleMode.Idle,
        callback = HornConfigListener,
        onError = HornRegisterErrorHandler
      )
    )
  }

  /**
   * 解析并应用下发的配置
   */
  internal fun applyConfig(config: String?) {
    parseManifest(config)
  }

}
