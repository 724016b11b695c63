package unnamed

import android.util.Base64
import com.meituan.android.time.SntpClock
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date header and request signature of the online TTS service: the signature is
 * HMAC-SHA1 over "METHOD PATH\nDATE" with the secret key, sent as "MWS appKey:signature".
 */
object DateGenerator {
    /**
     * The current time in RFC 1123 form (GMT), e.g. "Mon, 14 Dec 2026 23:50:00 GMT".
     */
    val date: String
        get() {
            val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            format.timeZone = TimeZone.getTimeZone("GMT")
            return format.format(Date(SntpClock.currentTimeMillis()))
        }

    fun sign(appKey: String, secretKey: String, method: String, urlPath: String, date: String): String {
        val stringToSign = "$method $urlPath\n$date"
        return try {
            "MWS " + appKey + ":" + Base64.encodeToString(HmacSigner.sign(stringToSign, secretKey), Base64.NO_WRAP)
        } catch (e: Exception) {
            TtsFuseLogger.logSessionlessInfo("DateGenerator", "sign failed ${e.message}")
            ""
        }
    }
}
