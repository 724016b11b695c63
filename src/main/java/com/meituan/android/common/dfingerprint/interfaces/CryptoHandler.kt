/*
 * Byte-array encrypt and decrypt operations that may each return null, so callers must handle a
 * null result.
 */
package com.meituan.android.common.dfingerprint.interfaces

interface CryptoHandler {
    fun encrypt(data: ByteArray): ByteArray?

    fun decrypt(data: ByteArray): ByteArray?
}
