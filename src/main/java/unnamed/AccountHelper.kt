package unnamed

object AccountHelper {

    init {
        com.meituan.android.paladin.a.c(-82477760593839256L)
    }

    val bgSource: Int
        get() {
            val userService = AppEnvironment2.getUserService()
            // A missing user service yields -1 instead of throwing.
            val source = userService?.getBgSource() ?: -1
            // This calls getBgSource a second time and logs null when the service is absent.
            ShieldLogger.instance.logVerbose("AccountHelper", "getBgSource:" + userService?.getBgSource())
            return source
        }

    val isLogin: Boolean
        get() {
            val userService = AppEnvironment2.getUserService()
            // No user service counts as logged out.
            val login = userService?.isLogin() ?: false
            ShieldLogger.instance.logVerbose("AccountHelper", "isLogin:" + login)
            return login
        }

    /** The registered user service (token, user id and info), or null when there is none. */
    @JvmStatic
    fun getUserService(): UserAccount? = AppEnvironment2.getUserService()

    /** The device's unique id. */
    @JvmStatic
    fun getUniqueId(): String? = AppEnvironment2.getUniqueId()
}
