/*
 * Moves one notification setting from its legacy `SharedPreferences` entry to a new key, once per
 * call to `migrateLegacySetting`. The method first reads the new key through
 * `DelegateUtils.normalizeUrl` and stops if a value already exists. It then maps the new key to
 * its legacy prefs key with `getLegacyKeyMap`. Next it reads the legacy value as a boolean or a
 * string, depending on `isBooleanKey`, and converts it to a string. It hands the key and value to
 * `DelegateUtils.containsIgnoreCase`, and finally deletes the legacy entry. Every method first
 * asks `PatchProxy` whether a patch takes over; if so, it returns the dispatched result instead.
 */
package unnamed

import android.content.SharedPreferences
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SharedPreferencesMigrator {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(7209085782299116833L)
        }

        @JvmField
        val instance: SharedPreferencesMigrator = SharedPreferencesMigrator()

        /**
         * `defaultStr` is the fallback when the legacy entry is missing. For example, with
         * `msiKey` = `"merchant_sound_remind"` and `defaultStr` = `""`, the boolean branch reads
         * `"push_sound"` with default `isDefaultEnabled` = true. If nothing is stored, the
         * migrated value is `"1"`.
         */
        @JvmStatic
        fun migrateLegacySetting(msiKey: String, defaultStr: String) {
            val patchRedirect: ChangeQuickRedirect? = changeQuickRedirect
            // When a patch is registered for this id, the whole body below is skipped.
            if (PatchProxy.isSupport(arrayOf(msiKey, defaultStr), null, patchRedirect, 200981)) {
                PatchProxy.accessDispatch(arrayOf(msiKey, defaultStr), null, patchRedirect, 200981)
                return
            }
            val existingMsi: String? = DelegateUtils.normalizeUrl(msiKey)
            // A non-empty existing value means the key was already migrated or set. Returning here
            // keeps a repeated call from overwriting it with the legacy value.
            if (!existingMsi.isNullOrEmpty()) {
                Logger22.debugFormat(
                    "%s, %s",
                    "NotificationSettingInnerHelper_SettingService",
                    "MSI 已有值，跳过迁移: msiKey=${msiKey}, value=${existingMsi}"
                )
                return
            }
            val legacySpKey: String? = instance.getLegacyKeyMap()[msiKey]
            // Keys missing from the legacy map are logged and left alone; no prefs are read or
            // changed.
            if (legacySpKey == null) {
                Logger22.verboseFormat("%s, %s", "NotificationSettingInnerHelper_SettingService", "无法找到 msiKey=${msiKey} 对应的 legacySpKey")
                return
            }
            try {
                var migratedValue: String
                val preferences: SharedPreferences
                // `getBoolean` throws `ClassCastException` if the legacy entry holds a
                // non-boolean. That exception is caught below, and the entry is then kept because
                // removal comes later.
                if (instance.isBooleanKey(msiKey)) {
                    preferences = SharedPrefsProvider.getDefaultPrefs()
                    val legacyBoolValue: Boolean = preferences.getBoolean(
                        legacySpKey,
                        if (defaultStr.length > 0) defaultStr == "1" else instance.isDefaultEnabled(msiKey)
                    )
                    migratedValue = if (legacyBoolValue) "1" else "0"
                    Logger22.debugFormat(
                        "%s, %s",
                        "NotificationSettingInnerHelper_SettingService",
                        "迁移 Boolean: msiKey=${msiKey}, spValue=${legacyBoolValue} -> ${migratedValue}"
                    )
                } else if (msiKey == "merchant_language_mode") {
                    // Language mode is the only key read from the merchant prefs file; every other
                    // key uses the default prefs.
                    preferences = SharedPrefsProvider.getMerchantPrefs()
                    // An empty default is replaced with a fixed Chinese label, so the language
                    // value is never empty when nothing is stored.
                    val resolvedDefault: String = if (defaultStr.isEmpty()) "默认语音" else defaultStr
                    // The elvis covers the platform-typed `String?` that `getString` returns.
                    migratedValue = preferences.getString(legacySpKey, resolvedDefault) ?: resolvedDefault
                    Logger22.debugFormat(
                        "%s, %s",
                        "NotificationSettingInnerHelper_SettingService",
                        "迁移 String(LANGUAGE_MODE): msiKey=${msiKey}, value=${migratedValue}"
                    )
                } else {
                    preferences = SharedPrefsProvider.getDefaultPrefs()
                    migratedValue = preferences.getString(legacySpKey, defaultStr) ?: defaultStr
                    Logger22.debugFormat(
                        "%s, %s",
                        "NotificationSettingInnerHelper_SettingService",
                        "迁移 String: msiKey=${msiKey}, value=${migratedValue}"
                    )
                }
                // The return value of this call is not used.
                DelegateUtils.containsIgnoreCase(msiKey, migratedValue)
                // The entry is removed from the same prefs object it was read from. `apply()`
                // writes asynchronously, and removal happens only after a successful read.
                preferences.edit()?.remove(legacySpKey)?.apply()
                Logger22.debugFormat(
                    "%s, %s",
                    "NotificationSettingInnerHelper_SettingService",
                    "迁移成功: msiKey=${msiKey}, msiValue=${migratedValue}"
                )
            } catch (e: Exception) {
                Logger22.debugWithFormat(
                    "%s, %s",
                    "NotificationSettingInnerHelper_SettingService",
                    "迁移失败: msiKey=${msiKey}, exception=${e}"
                )
            }
        }
    }

    /**
     * Maps each new setting key to its legacy prefs key. There are six entries, and a fresh map is
     * built on every unpatched call.
     */
    private fun getLegacyKeyMap(): Map<String, String> {
        val patchRedirect: ChangeQuickRedirect? = changeQuickRedirect
        return if (!PatchProxy.isSupport(emptyArray<Any>(), this, patchRedirect, 2046508)) {
            mapOf(
                "merchant_no_disturb" to "push_disturb",
                "merchant_sound_remind" to "push_sound",
                "merchant_vibrate_remind" to "push_shake",
                "merchant_software_decoding_broadcast" to "use_soft_decode",
                "merchant_language_mode" to "current_using_dialect_name",
                "merchant_print" to "pref_print",
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            PatchProxy.accessDispatch(emptyArray<Any>(), this, patchRedirect, 2046508) as Map<String, String>
        }
    }

    private fun isDefaultEnabled(msiKey: String): Boolean {
        val patchRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf<Any>(msiKey), this, patchRedirect, 13694744)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(msiKey), this, patchRedirect, 13694744) as Boolean
        }
        // Only the software-decoding key defaults to off; every other boolean key defaults to on.
        return msiKey != "merchant_software_decoding_broadcast"
    }

    private fun isBooleanKey(msiKey: String): Boolean {
        val patchRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf<Any>(msiKey), this, patchRedirect, 7763222)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(msiKey), this, patchRedirect, 7763222) as Boolean
        }
        var result: Boolean
        // Five of the six mapped keys are boolean. `merchant_language_mode` is the remaining one,
        // and it takes the string branch in `migrateLegacySetting`.
        when (msiKey) {
            "merchant_no_disturb", "merchant_software_decoding_broadcast", "merchant_print", "merchant_vibrate_remind", "merchant_sound_remind" -> result = true
            else -> result = false
        }
        return result
    }
}
