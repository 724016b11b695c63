/*
 * Hex formatting, byte-range comparison, bounds checking and byte-order reversal for Byte, Short,
 * Int and Long, all built from masks and shifts.
 */
package unnamed

private val HEX_DIGIT_CHARS =
    charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

/** The sixteen hexadecimal digits, lower case. */
private fun hexDigitChars(): CharArray = HEX_DIGIT_CHARS

/**字节转为16进制*/
internal fun Byte.byteToHex(): String {
    // Masking with 0xf after the shift undoes sign extension: byte -1 becomes int -1, giving
    // indexes 15 and 15, so the result is "ff".
    val char1 = hexDigitChars()[this.toInt() shr 4 and 0xf]
    val char2 = hexDigitChars()[this.toInt() and 0xf]
    return String(charArrayOf(char1, char2))
}

/**int转为16进制支持负数（补码）*/
internal fun Int.intToHex(): String {
    // Zero returns early because every one of its digits would be skipped below.
    if (this == 0) return "0"
    val char0 = hexDigitChars()[this shr 28 and 0xf]
    val char1 = hexDigitChars()[this shr 24 and 0xf]
    val char2 = hexDigitChars()[this shr 20 and 0xf]
    val char3 = hexDigitChars()[this shr 16 and 0xf]
    val char4 = hexDigitChars()[this shr 12 and 0xf]
    val char5 = hexDigitChars()[this shr 8 and 0xf]
    val char6 = hexDigitChars()[this shr 4 and 0xf]
    val char7 = hexDigitChars()[this and 0xf]

    val charArray = charArrayOf(char0, char1, char2, char3, char4, char5, char6, char7)

    var index: Int = 0

    //先确定有效（非0）起始index
    while (index < charArray.size && charArray[index] == '0') {
        index++
    }

    // For 255 the digits are "000000ff" and index stops at 6, giving "ff"; -1 keeps all eight "f"
    // digits.
    return String(charArray, index, 8 - index)
}

/**
 * There are no bounds checks, so callers must keep both ranges inside their arrays; a byteCount of
 * 0 gives true.
 */
internal fun rangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) return false
    }
    return true
}

internal fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // offset or byteCount is negative when either one is. Testing size - offset avoids the
    // overflow that offset + byteCount could hit.
    if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

/** 反转字节，并返回反转后的整数值 */
fun Int.reverseBytes(): Int {
    // Each term moves one byte to its mirrored slot, so 0x11223344 becomes 0x44332211; ushr keeps
    // the sign bit from filling in.
    return this.and(255).shl(24) or this.and(16777215.inv()).ushr(24) or
        this.and(16711680).ushr(8) or this.and(65280).shl(8)
}

/** 反转字节，并返回反转后的长整数值 */
fun Long.reverseBytes(): Long {
    return (this.and(255L).shl(56) or (this.and(72057594037927935L.inv()).ushr(56) or
        this.and(71776119061217280L).ushr(40) or
        this.and(280375465082880L).ushr(24) or
        this.and(1095216660480L).ushr(8) or
        this.and(4278190080L).shl(8) or
        this.and(16711680L).shl(24) or
        this.and(65280L).shl(40)))
}

/** 反转字节，并返回反转后的短整数值 */
fun Short.reverseBytes(): Short {
    // The mask drops sign extension before the two bytes swap places.
    var i = toInt().and(65535)
    return (i.and(255).shl(8) or (i and 65280).ushr(8)).toShort()
}
