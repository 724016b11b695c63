/*
 * Holds phone and app details: a phone number, network type, model, OS, product, SIM and app
 * version strings, plus an int array for the screen resolution. Every field is lateinit, so
 * reading one before it is set throws UninitializedPropertyAccessException.
 */
package com.meituan.ai.speech.base.utils

import android.support.annotation.Keep

@Keep
class PhoneInfoModel {
    /**
     * 手机号码
     */
    @Keep
    lateinit var phoneNumber: String

    /**
     * 网络类型,例如wifi，4G，2G
     */
    @Keep
    lateinit var networkInfo: String

    /**
     * 机型,例如p20
     */
    @Keep
    lateinit var phoneType: String

    /**
     * 界面分辨率
     */
    @Keep
    lateinit var metrics: IntArray

    /**
     * apk 版本号
     */
    @Keep
    lateinit var apkVersionCode: String

    /**
     * 系统版本信息
     */
    @Keep
    lateinit var osInfo: String

    /**
     * 产品信息
     */
    @Keep
    lateinit var productInfo: String

    /**
     * sim卡信息
     */
    @Keep
    lateinit var simInfo: String
}
