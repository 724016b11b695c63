/*
 * Joins a file, an optional second file and an optional reason into one line of text; describe
 * only forwards to buildDescription.
 */
package unnamed

import java.io.File

private val paladinInit = com.meituan.android.paladin.a.c(6824189943144986832L)

/**
 * Each null part is skipped, so files a and b with reason "gone" give "a -> b: gone", and only a
 * with two nulls gives "a".
 */
private fun buildDescription(file: File, other: File?, reason: String?): String {
    val description = StringBuilder(file.toString())
    if (other != null) {
        description.append(" -> $other")
    }
    if (reason != null) {
        description.append(": $reason")
    }
    return description.toString()
}

fun describe(file: File, other: File?, reason: String?) = buildDescription(file, other, reason)
