/*
 * Declares a writable channel type that combines WritableByteChannel with v. Most of its methods
 * return g, so calls can be chained, and they declare IOException. Two no-argument methods, b and
 * c, return f, and the b overload is deprecated. d exposes an OutputStream, and a takes an x and
 * returns a Long.
 */
package okio

import java.io.IOException
import java.io.OutputStream
import java.nio.channels.WritableByteChannel

interface g : WritableByteChannel, v {

    @Throws(IOException::class)
    fun a(source: x): Long

    @Deprecated(message = "")
    fun b(): f

    @Throws(IOException::class)
    fun b(string: String): g

    @Throws(IOException::class)
    fun b(byteString: ByteString): g

    fun c(): f

    @Throws(IOException::class)
    fun c(value: Int): g

    @Throws(IOException::class)
    fun c(source: ByteArray): g

    @Throws(IOException::class)
    fun c(source: ByteArray, offset: Int, byteCount: Int): g

    fun d(): OutputStream

    @Throws(IOException::class)
    fun e(value: Int): g

    @Throws(IOException::class)
    fun f(): g

    /**
     * Redeclares the flush inherited from v, keeping the IOException declaration on this type.
     */
    @Throws(IOException::class)
    override fun flush()

    @Throws(IOException::class)
    fun g(value: Int): g

    @Throws(IOException::class)
    fun h(): g

    @Throws(IOException::class)
    fun m(value: Long): g

    @Throws(IOException::class)
    fun o(value: Long): g
}
