/*
 * Turns a module configuration response into ordered groups of ExtraPropBundle for a page key.
 * loadGroups and loadFirstGroups obtain the response and call buildGroups. buildGroups picks the
 * config whose key matches and indexes moduleProps by key, then calls buildModule for each module
 * to apply that prop's operation. Each load call times itself and reports a hit or a miss to
 * ModuleMetrics, while findFrame separately reads the frame value of a matching config.
 */
package unnamed

import android.text.TextUtils
import com.dianping.eunomia.model.models.ExtraProp
import com.dianping.eunomia.model.models.ModuleConfig
import com.dianping.eunomia.model.models.ModuleConfigResponse
import com.dianping.eunomia.model.models.ModuleItem
import com.dianping.eunomia.model.models.ModuleProp
import com.dianping.eunomia.model.models.ModulesExtra

object ModuleConfigLoader {
  init {
    com.meituan.android.paladin.a.c(-4293139470463051082L)
  }

  /**
   * Builds one bundle from the prop stored under module.key. An empty key or operation 2 gives
   * null, which drops the module. Operation 1 relabels the module as targetModule. Any other
   * operation, or a null prop, copies url, type and data from the prop itself. With no prop at
   * all, the bundle gets the module key, empty text, count 0 and no extras.
   */
  private fun buildModule(module: ModuleItem, propsMap: Map<String, ModuleProp?>): ExtraPropBundle? {
    var pg: ExtraPropBundle
    var prop: ModuleProp?
    var data: Array<ExtraProp?>?
    if (TextUtils.isEmpty(module.key)) {
      return null
    }
    if (propsMap.containsKey(module.key)) {
      val prop2: ModuleProp? = propsMap[module.key]
      val operation: Int? = prop2?.operation
      if (prop2 != null && operation == 1) {
        pg = ExtraPropBundle()
        // The target's url, type and data are used only when the target has its own entry;
        // otherwise text is empty, count 0, and the replacing prop's own data is kept.
        if (!TextUtils.isEmpty(prop2.targetModule) && propsMap.containsKey(prop2.targetModule)) {
          prop = propsMap[prop2.targetModule]
          pg.label = prop2.targetModule
          // Every branch passes pri through normalizePri, so a missing or non-positive priority is
          // stored as Int.MAX_VALUE.
          pg.rank = normalizePri(module.pri)
          pg.text = if ((prop == null)) null else prop.url
          pg.count = if ((prop == null)) 0 else prop.type
          data = if ((prop == null)) null else prop.data
          // Null data is replaced by an empty array, so extraProps is never left null in this
          // branch.
          if (data == null) {
            data = arrayOfNulls<ExtraProp?>(0)
          }
          data.also { pg.extraProps = it!! }
        } else {
          pg.label = prop2.targetModule
          pg.rank = normalizePri(module.pri)
          pg.text = ""
          pg.count = 0
          var extraProps: Array<ExtraProp?>? = prop2.data
          if (extraProps == null) {
            extraProps = arrayOfNulls<ExtraProp?>(0)
          }
          pg.extraProps = extraProps!!
        }
      } else if (operation == 2) {
        return null
      } else {
        pg = ExtraPropBundle()
        pg.label = module.key
        pg.rank = normalizePri(module.pri)
        // When the key maps to a null prop, the operation is null and this branch runs with null
        // text, count 0 and empty extras.
        pg.text = if ((prop2 == null)) null else prop2.url
        pg.count = if ((prop2 == null)) 0 else prop2.type
        data = if ((prop2 == null)) null else prop2.data
        if (data == null) {
          data = arrayOfNulls<ExtraProp?>(0)
        }
        data.also { pg.extraProps = it!! }
      }
    } else {
      pg = ExtraPropBundle()
      pg.label = module.key
      pg.rank = normalizePri(module.pri)
      pg.text = ""
      pg.count = 0
      pg.extraProps = arrayOfNulls(0)
    }
    return pg
  }

  /**
   * Returns an empty list when the response is null, has no configs, has no config matching key,
   * or the matching config has null groups.
   */
  private fun buildGroups(key: String?, mc: ModuleConfigResponse?): List<ArrayList<ExtraPropBundle>> {
    val result: ArrayList<ArrayList<ExtraPropBundle>> = ArrayList()
    if (mc != null) {
      val configs = mc.configs
      if (configs != null && configs.isNotEmpty()) {
        var match: ModuleConfig? = null
        for (config in configs) {
          // The first matching config wins; a null key never matches, because configs with empty
          // keys are skipped first.
          if (config != null && !TextUtils.isEmpty(config.key) && config.key == key) {
            match = config
            break
          }
        }
        if (match != null) {
          if (match.groups == null) {
            return result
          }
          var map: MutableMap<String, ModuleProp?> = HashMap()
          val props = mc.moduleProps
          if (props != null) {
            // Props with duplicate keys overwrite each other, so the last one in the array is
            // used.
            for (prop in props) {
              if (prop != null && !TextUtils.isEmpty(prop.key)) {
                map.put(prop.key, prop)
              }
            }
          }
          for (group in match.groups) {
            if (group != null && group.modules != null) {
              val arrList: ArrayList<ExtraPropBundle> = ArrayList()
              for (m in group.modules) {
                val bundle: ExtraPropBundle? = if (m != null) buildModule(m, map) else null
                if (bundle != null) {
                  arrList.add(bundle)
                }
              }
              // Groups whose modules were all dropped or null are left out, so every returned list
              // is non-empty.
              if (!arrList.isEmpty()) {
                result.add(arrList)
              }
            }
          }
        }
      }
    }
    return result
  }

  /**
   * Returns null for a null key or when no config matches; otherwise returns the first match's
   * frame, defaulting to 1.
   */
  fun findFrame(arr: Array<ModuleConfig?>, key: String?): Int? {
    if (key == null) {
      return null
    }
    var config: ModuleConfig?
    var j = 0
    val i = arr.size
    while (j < i) {
      config = arr[j]
      if (config != null && !TextUtils.isEmpty(config.key) && config.key == key) {
        return getFrame(config.extra)
      }
      j++
    }
    return null
  }

  fun loadGroups(key: String?): List<ArrayList<ExtraPropBundle>> {
    val begin: Long = System.currentTimeMillis()
    val mc: ModuleConfigResponse? = com.dianping.eunomia.b.e.e()
    if (mc != null) {
      val result = buildGroups(key, mc)
      // A non-empty result counts as a hit; elapsed time covers fetching the response and building
      // the groups.
      if (result == null || result.isEmpty()) {
        ModuleMetrics.recordMiss(key, System.currentTimeMillis() - begin)
      } else {
        ModuleMetrics.recordHit(key, System.currentTimeMillis() - begin)
      }
      return result
    } else {
      ModuleMetrics.recordMiss(key, System.currentTimeMillis() - begin)
      return arrayListOf()
    }
  }

  /**
   * Tries keys in order and returns the first non-empty result. For example, if "a" yields nothing
   * and "b" yields groups, a hit is recorded for "b".
   */
  fun loadFirstGroups(keys: kotlin.Array<String?>?): List<ArrayList<ExtraPropBundle>> {
    val begin: Long = System.currentTimeMillis()
    if (keys == null || keys.isEmpty()) {
      ModuleMetrics.recordMiss("", System.currentTimeMillis() - begin)
      return ArrayList()
    }
    val mc: ModuleConfigResponse? = com.dianping.eunomia.b.e.e()
    if (mc != null) {
      for (k in keys) {
        val result = buildGroups(k, mc)
        if (result != null && !result.isEmpty()) {
          ModuleMetrics.recordHit(k, System.currentTimeMillis() - begin)
          return result
        }
      }
    }
    // After all keys fail, or when the response is null, the miss is recorded under the first key
    // with the total elapsed time.
    ModuleMetrics.recordMiss(keys[0], System.currentTimeMillis() - begin)
    return ArrayList()
  }

  private fun getFrame(extra: ModulesExtra?): Int {
    // A null extra or a null frame both give 1.
    return extra?.frame ?: 1
  }

  /**
   * For example, null, 0 or -3 become Int.MAX_VALUE, while 5 stays 5.
   */
  private fun normalizePri(originPri: Int?): Int {
    return if (originPri == null || originPri <= 0) {
      Int.MAX_VALUE
    } else originPri
  }
}
