/*
 * Declares writing a slice of a byte array and reading bytes back.
 */
package unnamed

    interface ByteStream {
        fun write(src: ByteArray, offset: Int, len: Int)
        fun getBytes(): ByteArray
    }
