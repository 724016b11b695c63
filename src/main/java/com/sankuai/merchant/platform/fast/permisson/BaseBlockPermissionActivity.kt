/*
 * Gives block activities permission handling by passing each permission result first to the
 * superclass, then to PermissionHelper2 together with this activity, so subclasses need no
 * override of their own.
 */
package com.sankuai.merchant.platform.fast.permisson

import android.annotation.TargetApi
import com.sankuai.meituan.ditto.base.platform.block.BaseBlockActivity
import unnamed.PermissionHelper2

/**
 *  权限处理，    子类继承即可
 */
abstract class BaseBlockPermissionActivity : BaseBlockActivity() {

  @TargetApi(16)
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    PermissionHelper2.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
  }
}
