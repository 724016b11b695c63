/*
 * Contract for encoding byte arrays and posting an encoded dfpId payload.
 */
package com.meituan.android.common.dfingerprint.interfaces

interface IDFPBase {
    // 对输入字节数组进行编码
    fun encode(data: ByteArray): String

    // 提交dfpId信息
    fun postDFPID(wholeEncryptedPayloadStr: String): Boolean
}
