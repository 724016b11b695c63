/*
 * Returns a new Uri in which one query parameter takes a new value, rebuilding the query from the
 * original parameter names.
 */
package unnamed

import android.net.Uri

private val paladinInit = com.meituan.android.paladin.a.c(-7771951932163550338L)

fun Uri.replaceQueryParameter(key: String, newValue: String): Uri {
    val builder = buildUpon()
    builder.clearQuery()
    // An absent key adds nothing, and a repeated name keeps only its first value.
    for (name in queryParameterNames) {
        if (name == key) {
            builder.appendQueryParameter(key, newValue)
        } else {
            builder.appendQueryParameter(name, getQueryParameter(name))
        }
    }
    return builder.build()
}
