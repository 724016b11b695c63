/*
 * Checks and requests runtime permissions for a context or activity. hasPermissions defers to
 * hasPermission for each entry. requestPermission validates its inputs, obtains a guard from
 * Privacy and hands the outcome to PermissionResultListener, which maps the numeric result code
 * onto the caller's PermissionStateListener. Invalid input is reported as a denial rather than
 * thrown.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.meituan.android.privacy.interfaces.Privacy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object PermissionHelper4 {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(691816469524757406L)
    }

    fun hasPermission(context: Context?, permission: String?): Boolean {
        var result = false
        val changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf<Any?>(context, permission), this, changeQuickRedirect, 2083947)) {
            return (PatchProxy.accessDispatch(
                arrayOf<Any?>(context, permission),
                this,
                changeQuickRedirect,
                2083947
            ) as Boolean)
        }
        // A null context or a null or empty permission is treated as not granted.
        if (context == null || TextUtils.isEmpty(permission)) {
            return false
        }

        // The permission counts as granted only when the check returns exactly 0, and the not-null
        // assertion is covered by the isEmpty test above.
        result = (android.support.v4.content.c.a(context, permission!!) == 0)
        return result
    }

    fun hasPermissions(context: Context?, permissions: Array<String>?): Boolean {
        val changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf<Any?>(context, permissions), this, changeQuickRedirect, 12864035)) {
            return (PatchProxy.accessDispatch(
                arrayOf<Any?>(context, permissions),
                this,
                changeQuickRedirect,
                12864035
            ) as Boolean)
        }
        // An empty array returns false rather than true, so a caller asking for nothing is told it
        // lacks permission.
        if (context == null || permissions == null || permissions.size == 0) {
            return false
        }

        // The loop stops at the first missing entry, so for [A, B] with A missing, B is never
        // checked.
        for (permission in permissions) {
            if (!hasPermission(context, permission)) {
                return false
            }
        }
        return true
    }

    fun requestPermission(
        activity: Activity?, permission: String?, reason: String?,
        listener: PermissionStateListener?
    ) {
        val changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(
                arrayOf<Any?>(activity, permission, reason, listener),
                this,
                changeQuickRedirect,
                14549633
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(activity, permission, reason, listener),
                this,
                changeQuickRedirect,
                14549633
            )
            return
        }
        // Missing input reports code -100, passing an empty string when permission is null. When
        // the listener is null the call ends silently.
        if (activity == null || permission.isNullOrEmpty() || reason.isNullOrEmpty()) {
            listener?.onDenied(-100, permission ?: "")
            return
        }

        val guard = Privacy.createPermissionGuard()
        // Without a guard the request cannot be made, so code -11 is reported.
        if (guard == null) {
            listener?.onDenied(-11, permission)
            return
        }
        guard.requestPermission(
            activity, permission, reason,
            PermissionResultListener(listener)
        )
    }

    private class PermissionResultListener(private val listener: PermissionStateListener?) : PermissionCallback3 {
        override fun onResult(permissionId: String, code: Int) {
            listener?.let {
                // Zero and negative codes are denials and are passed on unchanged, while any
                // positive code counts as granted.
                if (code <= 0)
                    it.onDenied(code, permissionId)
                else
                    it.onGranted(permissionId)
            }
        }
    }
}
