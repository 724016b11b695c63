/*
 * Orders skin bundles by descending priority, so a sort puts the highest-priority bundle first and
 * equal priorities compare as 0.
 */
package com.sankuai.merchant.platform.base.skin.repository

import com.sankuai.merchant.protocol.skin.model.SkinBundle

/**
 * 优先级比较器
 */
internal class SkinBundlePriorityComparator : Comparator<SkinBundle> {

  override fun compare(a: SkinBundle, b: SkinBundle): Int {
    return compareValues(b.priority, a.priority)
  }

}
