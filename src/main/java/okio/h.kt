/*
 * Declares a readable channel type that combines ReadableByteChannel with x. Every method except
 * b(), c() and j() declares IOException, and byte counts and offsets are passed as Long. Results
 * are primitives, ByteString, String, ByteArray or Unit. As in g, a deprecated no-argument b and a
 * non-deprecated c both return f.
 */
package okio

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset

interface h : ReadableByteChannel, x {

    @Throws(IOException::class)
    fun a(sink: v): Long

    @Throws(IOException::class)
    fun a(charset: Charset): String

    @Throws(IOException::class)
    fun a(sink: f, byteCount: Long)

    @Throws(IOException::class)
    fun a(sink: ByteArray)

    @Throws(IOException::class)
    fun a(offset: Long, bytes: ByteString): Boolean

    @Deprecated(message = "")
    fun b(): f

    @Throws(IOException::class)
    fun b(byteCount: Long)

    fun c(): f

    /**
     * c is overloaded: with no arguments it returns f, and with a Long count it returns a Boolean.
     */
    @Throws(IOException::class)
    fun c(byteCount: Long): Boolean

    @Throws(IOException::class)
    fun e(byteCount: Long): ByteString

    @Throws(IOException::class)
    fun g(byteCount: Long): String

    /**
     * i is likewise overloaded: with no arguments it yields a Boolean, and with a Long count it
     * yields a ByteArray.
     */
    @Throws(IOException::class)
    fun i(): Boolean

    @Throws(IOException::class)
    fun i(byteCount: Long): ByteArray

    /**
     * j with no arguments returns an InputStream, while j with a Long count returns nothing.
     */
    fun j(): InputStream

    @Throws(IOException::class)
    fun j(byteCount: Long)

    @Throws(IOException::class)
    fun l(): Byte

    @Throws(IOException::class)
    fun m(): Short

    @Throws(IOException::class)
    fun n(): Int

    @Throws(IOException::class)
    fun o(): Long

    @Throws(IOException::class)
    fun r(): Long

    @Throws(IOException::class)
    fun s(): Long

    @Throws(IOException::class)
    fun u(): String

    @Throws(IOException::class)
    fun v(): String

    @Throws(IOException::class)
    fun x(): ByteArray
}
