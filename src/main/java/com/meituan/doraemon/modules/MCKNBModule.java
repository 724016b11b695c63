/*
 * Bridges mini-app calls into MCKNBStrategy and gates a fixed set of method keys behind runtime
 * permissions first. onCreate fills permissionsMap, and invoke reads it, so invoke must not run
 * before onCreate. invoke drops the call when no activity is current, sends mapped keys through
 * requestPermissionIfNeed, and forwards all other keys directly. Both paths pass a context built
 * by knbContext and a fresh callback id. Activity results are relayed to MCKNBStrategy unchanged.
 */
package com.meituan.doraemon.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.api.knb.MCKNBStrategy;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.basic.IMCContext;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentFactory;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.MiniAppEnviroment;
import com.meituan.doraemon.base.MiniAppEviroment;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.modules.basic.MCBaseModule;
import com.meituan.doraemon.modules.basic.MCContext;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.permission.internal.PermissionRegisterHelper;

import java.util.HashMap;
import java.util.Map;

public class MCKNBModule extends MCBaseModule {

    /**
     * Maps each method key to the permissions it needs and is filled by initPermissions. A key
     * absent here runs without any permission request.
     */
    private Map<String, String[]> permissionsMap;
    public MCKNBModule(MCContext mcContext) {
        super(mcContext);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initPermissions();
    }

    @Override
    public int getScheduleMode() {
        return 1;
    }

    @Override
    @NonNull
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public void invoke(final String methodKey, final IModuleMethodArgumentMap argumentMap, final IModuleResultCallback callback) {
        // Arguments go to MCKNBStrategy as one JSON string. A null map gives a null string, which
        // is still forwarded.
        String params = argumentMap == null ? null : argumentMap.toJSONObject().toString();
        // Without a current activity the call is only logged. The callback is never invoked, so
        // the caller gets neither success nor failure.
        if (getCurrentActivity() == null) {
            MCLog.i(getModuleName(), String.format("knb invoke, activity is null, method:%s params:%s", methodKey, params));
            return;
        }
        if (permissionsMap.containsKey(methodKey)) {
            final String tempParams = params;
            requestPermissionIfNeed(methodKey, new IPermissionCallback() {
                @Override
                public void onGranted(String apiName) {
                    MCKNBStrategy.invoke(knbContext(), methodKey, tempParams, MCKNBStrategy.genCallbackId(), callback, false);
                }

                @Override
                public void onDenied(int deniedType, String deniedMsg) {
                    // Any denial, whatever its deniedType, is reported as code 5001 with the
                    // message ErrorCodeMsg gives for it.
                    callback.fail(5001, ErrorCodeMsg.getMsg(5001));
                }
            });
        } else {
            // Keys with no permission entry go straight to MCKNBStrategy with no permission step.
            MCKNBStrategy.invoke(knbContext(), methodKey, params, MCKNBStrategy.genCallbackId(), callback, false);
        }

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MCKNBStrategy.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static final String MODULE_NAME = "MCKNBModule";


    private void requestPermissionIfNeed(@NonNull String moduleMethod, @NonNull IPermissionCallback permissionCallback) {
        // A non-null, empty array counts as needing nothing and grants at once. A null array is
        // not treated as empty: it goes to the context request like a non-empty one.
        String[] apiPermissions = permissionsMap.get(moduleMethod);
        if (apiPermissions != null && apiPermissions.length <= 0) {
            permissionCallback.onGranted(moduleMethod);
        } else {
            // The context reports its decision through permissionCallback, which then runs the
            // strategy call or fails it.
            getMCContext().requestAPIPermissons(moduleMethod, apiPermissions, permissionCallback);
        }
    }

    private void initPermissions() {
        // Reinitialising clears the old entries, so a second onCreate yields the same table
        // instead of keeping stale ones.
        if (permissionsMap == null) {
            permissionsMap = new HashMap<>(16);
        } else {
            permissionsMap.clear();
        }
        // Several keys share one permission group: getLocation and stopLocating both need the
        // location set, and chooseImage and capture both need the storage set.
        permissionsMap.put("chooseImage", PermissionRegisterHelper.getStoragePermissions());
        permissionsMap.put("getLocation", PermissionRegisterHelper.getLocationPermissions());
        permissionsMap.put("stopLocating", PermissionRegisterHelper.getLocationPermissions());
        permissionsMap.put("addPhoneContact", PermissionRegisterHelper.getContactsPermissions());
        permissionsMap.put("pickContact", PermissionRegisterHelper.getContactsPermissions());
        permissionsMap.put("getContactList", PermissionRegisterHelper.getContactsPermissions());
        permissionsMap.put("setupCalendarEvent", PermissionRegisterHelper.getCalenderPermissions());
        permissionsMap.put("scanQRCode", PermissionRegisterHelper.getCamerPermissions());
        permissionsMap.put("capture", PermissionRegisterHelper.getStoragePermissions());
        permissionsMap.put("sendSMS", PermissionRegisterHelper.getSMSPermissions());
        permissionsMap.put("getUserInfo", PermissionRegisterHelper.getAccountPermissions());
    }

    /**
     * MCKNBStrategy takes the container's newer context type; this one forwards to the module's
     * own context.
     */
    private com.meituan.doraemon.api.basic.MCContext knbContext() {
        // The captured module context is read on every getter call, so each getter reflects its
        // state at that moment. A new wrapper is built for each strategy invoke.
        final MCContext mcContext = getMCContext();
        return new com.meituan.doraemon.api.basic.MCContext(new IMCContext() {
            @Override
            public Context getContext() {
                return mcContext.getContext();
            }

            @Override
            public Activity getActivity() {
                return mcContext.getActivity();
            }

            @Override
            public MiniAppEnviroment getMiniAppEvn() {
                // Fields are copied from the module's environment type into the api type. With no
                // environment, an empty MiniAppEnviroment is returned rather than null.
                MiniAppEviroment env = mcContext.getMiniAppEvn();
                MiniAppEnviroment result = new MiniAppEnviroment();
                if (env != null) {
                    result.setMiniAppId(env.miniAppId);
                    result.setMiniAppName(env.miniAppName);
                    result.setEngineType(env.engineType);
                    result.setThirdParty(env.thirdParty);
                    result.setContainerType(env.containerType);
                }
                return result;
            }

            @Override
            public IModuleMethodArgumentFactory getModuleArgumentFactory() {
                return mcContext.getModuleArgumentFactory();
            }

            @Override
            public boolean emitEventMessageToJS(String method, IModuleMethodArgumentMap data) {
                return mcContext.emitEventMessageToJS(method, data);
            }
        });
    }
}
