package com.dianping.horai.utils

/**
 * Whether ip is a dotted IPv4 address: four numbers 0-255 without leading zeros, e.g.
 * "192.168.1.20". Null, blanks and host names are not.
 */
fun isboolIp(ip: String?): Boolean {
    if (ip == null) return false
    val parts = ip.trim().split(".")
    if (parts.size != 4) return false
    return parts.all { part ->
        part.isNotEmpty() && part.length <= 3 && part.all { it in '0'..'9' } &&
                (part.length == 1 || part[0] != '0') && part.toInt() <= 255
    }
}
