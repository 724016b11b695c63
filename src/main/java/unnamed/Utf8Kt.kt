/*
 * Converts between String and ByteArray with the same Constants4.charset in both directions.
 */
package unnamed

fun String.asUtf8ToByteArray(): ByteArray =
    toByteArray(charset = Constants4.charset)

fun ByteArray.toUtf8String(): String =
    String(this, charset = Constants4.charset)
