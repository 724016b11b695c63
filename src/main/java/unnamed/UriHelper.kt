package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

fun restrictToAppPackage(intent: Intent?, context: Context?) {
    // Only these schemes restrict the intent to this app's package.
    when (intent?.data?.scheme) {
        "dpmer", "merchant" -> {
            intent?.setPackage(context?.packageName)
        }
    }
}

fun Uri.replaceSchemeAndHostString(target: String): Uri {
    val query = encodedQuery?.let { q -> (if (target.contains("?")) '&' else '?') + q } ?: ""
    return Uri.parse("$target$query")
}

fun Uri.getSchemeAndHostString(): String {
    return "$scheme://$host$path"
}

/** The same as [Uri.getSchemeAndHostString], called with the Uri as argument. */
@JvmName("getSchemeAndHostStringOf")
fun getSchemeAndHostString(uri: Uri): String {
    return uri.getSchemeAndHostString()
}

/** The same as [Uri.replaceSchemeAndHostString], called with the Uri as argument. */
fun replaceSchemeAndHost(uri: Uri, target: String): Uri {
    return uri.replaceSchemeAndHostString(target)
}
