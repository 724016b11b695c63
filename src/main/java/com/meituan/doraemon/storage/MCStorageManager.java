/*
 * Clears storage for one app and user, either the cache channels together with the file sandbox or
 * only the sandbox's temporary files. Both static methods return false and do nothing when appId
 * or userId is null. When PatchProxy reports a patch for a method, the accessDispatch result
 * replaces the method body.
 */
package com.meituan.doraemon.storage;

import com.meituan.doraemon.storage.cache.MCCacheManager;
import com.meituan.doraemon.storage.file.MCFileManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCStorageManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String DORAEMON = "doraemon";

    public static boolean clearStorageResource(String appId, String userId) {
        if (!PatchProxy.isSupport(new Object[]{appId, userId}, null, changeQuickRedirect, true, "328578e906899ceeffdc88da96a9a4bc", 4611686018427387904L)) {
            if (appId == null || userId == null) {
                return false;
            }
            // Channels 2 and 3 are cleared, then the sandbox is deleted. True is returned whatever
            // those calls do, so it only signals that both ids were present.
            MCCacheManager.instance(MCCacheManager.getChannelName(2, appId, userId)).clearStorage();
            MCCacheManager.instance(MCCacheManager.getChannelName(3, appId, userId)).clearStorage();
            MCFileManager.deleteUserSandbox(appId, userId);
            return true;
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{appId, userId}, null, changeQuickRedirect, true, "328578e906899ceeffdc88da96a9a4bc")).booleanValue();
    }

    public static boolean clearUserSandboxTempFile(String appId, String userId) {
        if (!PatchProxy.isSupport(new Object[]{appId, userId}, null, changeQuickRedirect, true, "70a468dd5b0344ff45233e16b23dab98", 4611686018427387904L)) {
            if (appId == null || userId == null) {
                return false;
            }
            // Unlike clearStorageResource, the result here comes from the file manager's own call.
            return MCFileManager.clearUserSandboxTmpFile(appId, userId);
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{appId, userId}, null, changeQuickRedirect, true, "70a468dd5b0344ff45233e16b23dab98")).booleanValue();
    }
}
