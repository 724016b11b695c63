/*
 * Wraps another bundle comparator and, only when it reports a tie, puts the higher version first.
 */
package com.sankuai.merchant.platform.base.skin.repository

import com.sankuai.merchant.protocol.skin.model.SkinBundle

/**
 * 比较版本
 */
internal class VersionTieBreakComparator(private val comparator: Comparator<SkinBundle>) : Comparator<SkinBundle> {
  override fun compare(a: SkinBundle, b: SkinBundle): Int {
    return comparator.compare(a, b).takeIf { it != 0 } ?: compareValues(b.version, a.version)
  }

}
