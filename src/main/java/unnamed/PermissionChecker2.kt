package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.support.annotation.Size
import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 权限检查辅助工具类
 */
object PermissionChecker2 {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        Paladin.record(-4653358123907998172L)
    }

    /**
     * check app is granted all the permissions or not
     *
     * @param context     context
     * @param perms app needed permissions
     * @return true for all the given permission are granted
     */
    fun hasPermissions(context: Context, @Size(min = 1) vararg perms: String): Boolean {
        val args = arrayOf<Any?>(context, perms)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9566725)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9566725) as Boolean
        }

        //check api version
        //if not support
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            // On an unsupported SDK version, every permission is treated as granted.
            return true
        }

        //check each permission
        for (permission in perms) {
            if(android.support.v4.content.c.a(context, permission) != PackageManager.PERMISSION_GRANTED){
                return false
            }

        }
        return true
    }

}
