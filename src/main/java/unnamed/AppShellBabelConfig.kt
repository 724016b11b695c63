/*
 * Supplies app identity values such as name, version, channel, uuid and token to a BabelConfig,
 * mostly read from AppShellGlobal, with some left to the base class. Every override, like the
 * constructor, first asks PatchProxy whether a replacement is registered under the shared
 * changeQuickRedirect and that method's own integer ID. If one is, the dispatched result is cast
 * and returned, and the body below is skipped. The only per-instance state is usePackageName,
 * which decides where getAppName gets its name.
 */
package unnamed

import com.meituan.android.common.babel.BabelConfig
import com.meituan.android.merchant.appshell.AppShellGlobal
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AppShellBabelConfig : BabelConfig {
    @JvmField
    var usePackageName: Boolean = false

    /**
     * The Boolean argument goes into the argument array as a Byte, 1 for true and 0 for false;
     * when a patch handles the call, usePackageName keeps its default false.
     */
    constructor(usePackageName: Boolean) {
        val os = arrayOf<Any?>(if (usePackageName) 1.toByte() else 0.toByte())
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(os, this, redirect, 652856)) {
            PatchProxy.accessDispatch(os, this, redirect, 652856)
        } else {
            this.usePackageName = usePackageName
        }
    }

    /**
     * With usePackageName true the base class supplies the name; otherwise AppShellGlobal does,
     * e.g. AppShellBabelConfig(false).getAppName() returns AppShellGlobal.getAppName().
     */
    override fun getAppName(): String? {
        val os = arrayOfNulls<Any>(0)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(os, this, redirect, 6573973)) {
            return PatchProxy.accessDispatch(os, this, redirect, 6573973) as String?
        }
        if (this.usePackageName) {
            return super.getAppName()
        }
        return AppShellGlobal.getAppName()
    }

    override fun getApkHash(): String? {
        val os = arrayOfNulls<Any>(0)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(os, this, redirect, 2778673)) {
            return PatchProxy.accessDispatch(os, this, redirect, 2778673) as String?
        }
        return super.getApkHash()
    }

    /**
     * The cast only checks that the dispatched value is a Map; its key and value types are not
     * checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getAppQuery(): Map<String, Any>? {
        val os = arrayOfNulls<Any>(0)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(os, this, redirect, 10104066)) {
            return PatchProxy.accessDispatch(os, this, redirect, 10104066) as Map<String, Any>?
        }
        return super.getAppQuery()
    }

    override fun getAppVersion(): String? {
        val os = arrayOfNulls<Any>(0)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(os, this, redirect, 9416646)) {
            return PatchProxy.accessDispatch(os, this, redirect, 9416646) as String?
        }
        return AppShellGlobal.getAppVersionName()
    }

    override fun getBuildVersion(): String? {
        val os = arrayOfNulls<Any>(0)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(os, this, redirect, 5213330)) {
            return PatchProxy.accessDispatch(os, this, redirect, 5213330) as String?
        }
        // Unpatched, the build version is this fixed string rather than a value read from
        // AppShellGlobal.
        return "199"
    }

    override fun getChannel(): String? {
        val os = arrayOfNulls<Any>(0)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(os, this, redirect, 3842268)) {
            return PatchProxy.accessDispatch(os, this, redirect, 3842268) as String?
        }
        return AppShellGlobal.getChannelName()
    }

    /**
     * The token is read from AppShellGlobal.getAppSecret on each call, not cached in this object.
     */
    override fun getToken(): String? {
        val os = arrayOfNulls<Any>(0)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(os, this, redirect, 3977280)) {
            return PatchProxy.accessDispatch(os, this, redirect, 3977280) as String?
        }
        return AppShellGlobal.getAppSecret()
    }

    override fun getUuid(): String? {
        val os = arrayOfNulls<Any>(0)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(os, this, redirect, 5395174)) {
            return PatchProxy.accessDispatch(os, this, redirect, 5395174) as String?
        }
        return AppShellGlobal.getUuid()
    }

    override fun isReportExceptionLimited(): Boolean {
        val os = arrayOfNulls<Any>(0)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(os, this, redirect, 10213928)) {
            return PatchProxy.accessDispatch(os, this, redirect, 10213928) as Boolean
        }
        return super.isReportExceptionLimited()
    }

    /**
     * One redirect field serves all instances and methods; the per-method IDs passed with it tell
     * the calls apart.
     */
    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Runs once when the class is initialized, before the first instance is built or any
         * static member is used.
         */
        init {
            com.meituan.android.paladin.a.c(6640996387313495696L)
        }
    }

}
