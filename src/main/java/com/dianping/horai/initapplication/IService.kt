package com.dianping.horai.initapplication

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment

import freemarker.template.Template

interface IService {
    fun guideFinishUriScheme(): String

    val bizAcctId: String

    val isFreeLogin: Boolean

    fun freeLoginClick(context: Context?)

    val userAccountName: String

    val userAccountId: Int

    fun openWebActivity(activity: Activity?, url: String?)

    fun updateStatisticsEnv()

    fun getPrinterFragment(activity: Activity?): Class<out Fragment>?

    val commonActionBar: Int

    fun forceCusActionbar(): Boolean

    val container: String

    fun requestTtsPermission(context: Context?)

    fun callLogout(guideUrl: String)

    /**
     * Pairs with temPrintDecode below, which takes a FreeMarker Template and the data object to
     * fill it.
     */
    fun supportTemPrint(): Boolean

    fun temPrintDecode(temPrintTemplate: Template?, printData: Any?): String?

    val icLauncher: Int

    val uriScheme: String
}
