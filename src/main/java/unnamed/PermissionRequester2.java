/*
 * Requests runtime permissions through an IPermissionGuard and reports each outcome on a
 * ResultCallback4 as a permission, a granted flag and a code. requestPermission is the
 * single-permission entry and passes through to requestPermissionInternal. That method obtains the
 * guard, picks one of two guard callback types and turns the guard's integer code into the granted
 * flag. requestPermissionsInOrder chains single requests one at a time, stopping at the first
 * denial, and reports once for the whole chain.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.privacy.interfaces.IPermissionGuard;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class PermissionRequester2 {
   public static ChangeQuickRedirect changeQuickRedirect;

   static {
      com.meituan.android.paladin.a.c(6473624185532708757L);
   }

   /**
    * Always takes the first callback type.
    */
   public static void requestPermission(Activity activity, String permission, String token, ResultCallback4 callback) {
      Object[] args = new Object[]{activity, permission, token, callback};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, null, redirect, 5707047)) {
         PatchProxy.accessDispatch(args, null, redirect, 5707047);
      } else {
         requestPermissionInternal(activity, permission, token, true, callback);
      }
   }

   public static void requestPermissionInternal(Activity activity, String permission, String token, boolean useFirstCallback, ResultCallback4 callback) {
      Object[] args = new Object[]{activity, permission, token, new Byte(useFirstCallback ? (byte)1 : (byte)0), callback};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, null, redirect, 11715872)) {
         PatchProxy.accessDispatch(args, null, redirect, 11715872);
      } else {
         // No guard is made for a null or empty permission name, and the caller is then told
         // "denied" with code -1 straight away.
         IPermissionGuard guard = createPermissionGuard(permission);
         if (guard == null) {
            if (callback != null) {
               callback.onResult(permission, false, -1);
            }
         } else {
            // The two anonymous callbacks perform the same conversion and differ only in which
            // interface the guard receives, chosen by useFirstCallback. A code above 0 counts as
            // granted, and the code itself is passed on through IdentityUtils.identity.
            guard.requestPermission(activity, permission, token, useFirstCallback ? new PermissionCallback3() {
               @Override
               public void onResult(String resultPermission, int code) {
                  if (callback != null) {
                     callback.onResult(resultPermission, code > 0, IdentityUtils.identity(code));
                  }

               }
            } : new ResultCallback19() {
               @Override
               public void onResult(String resultPermission, int code) {
                  if (callback != null) {
                     callback.onResult(resultPermission, code > 0, IdentityUtils.identity(code));
                  }

               }
            });
         }
      }
   }

   /**
    * Requests each permission with the token at the same index, in list order, reusing one
    * anonymous callback for every step. For example, with [A, B], a grant of A polls B and
    * requests it; a grant of B finds the queue empty and reports B as granted. A denial at any
    * step clears both queues and reports that denial.
    */
   public static void requestPermissionsInOrder(Activity activity, final List<String> permissions, final List<String> tokens, final ResultCallback4 callback) {
      Object[] args = new Object[]{activity, permissions, tokens, callback};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, null, redirect, 16483964)) {
         PatchProxy.accessDispatch(args, null, redirect, 16483964);
      } else {
         // A missing activity or an empty or null list is reported as a denial with a null
         // permission and code -100.
         if (activity != null && permissions != null && permissions.size() != 0) {
            final LinkedList pendingPermissions = new LinkedList(permissions);
            // tokens is copied as well, so it must be non-null; if it is shorter than permissions,
            // the remaining permissions are requested with null tokens.
            final LinkedList pendingTokens = new LinkedList(tokens);
            // Only a weak reference to the activity spans the later steps, so the chain does not
            // keep a closed screen alive.
            final WeakReference activityRef = new WeakReference(activity);
            requestPermission(activity, (String)pendingPermissions.poll(), (String)pendingTokens.poll(), new ResultCallback4() {
               @Override
               public void onResult(String permission, boolean granted, int code) {
                  if (!granted) {
                     pendingPermissions.clear();
                     pendingTokens.clear();
                     if (callback != null) {
                        callback.onResult(permission, false, code);
                     }
                  } else {
                     String nextPermission = (String)pendingPermissions.poll();
                     String nextToken = (String)pendingTokens.poll();
                     if (nextPermission == null) {
                        if (callback != null) {
                           callback.onResult(permission, true, code);
                        }
                     } else {
                        // Before each further request the activity must still exist and be neither
                        // destroyed nor finishing; otherwise the chain ends as a denial with code
                        // -100 naming the permission just granted.
                        Activity currentActivity = (Activity)activityRef.get();
                        if (currentActivity != null && !currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
                           PermissionRequester2.requestPermission(currentActivity, nextPermission, nextToken, this);
                        } else if (callback != null) {
                           callback.onResult(permission, false, IdentityUtils.identity(-100));
                        }

                     }
                  }
               }
            });
         } else if (callback != null) {
            callback.onResult(null, false, IdentityUtils.identity(-100));
         }

      }
   }

   private static IPermissionGuard createPermissionGuard(String permission) {
      Object[] args = new Object[]{permission};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      return PatchProxy.isSupport(args, null, redirect, 14980430) ? (IPermissionGuard)PatchProxy.accessDispatch(args, null, redirect, 14980430) : (TextUtils.isEmpty(permission) ? null : Privacy.createPermissionGuard());
   }
}
