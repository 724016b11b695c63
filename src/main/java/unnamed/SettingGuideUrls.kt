/*
 * Builds the voice-guide setting page URL for a given type, with the host chosen by the debug
 * flag.
 */
package unnamed

object SettingGuideUrls {
    init {
        com.meituan.android.paladin.a.c(-6496096436020185229L)
    }

    fun buildSettingGuideUrl(type: String): String {
        val host = if (AppEnvironment2.isDebugEnabled()) {
            "https://ecom-test.shop.example"
        } else {
            "https://ecom.shop.example"
        }
        // The type is inserted into the query as given, with no encoding.
        return "$host/apps-h5-ecom/voice-guide/setting-guide?type=$type"
    }
}
