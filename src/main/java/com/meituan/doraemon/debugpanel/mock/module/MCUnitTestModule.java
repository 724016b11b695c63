/*
 * Exposes a set of test-only mock operations to callers of the module bridge: invoke maps a method
 * name to a handler, each handler reads its parameters from an IModuleMethodArgumentMap and
 * reports through the callback with an empty map, a result map or a numeric error. The handlers
 * pass the real work to mock service objects that getMockService creates on first use and caches
 * in serviceMap, so later calls such as save, modify and restore reach the same instance.
 * onDestroy calls destroy on the cached services. The otherModules list passed in at construction
 * is handed to the page service when closing pages and is searched by reflection when reading the
 * auto-lock state.
 */
package com.meituan.doraemon.debugpanel.mock.module;

import android.app.Activity;
import android.content.Intent;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.permission.MCPermissionTransfer;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.debugpanel.mock.IMockService;
import com.meituan.doraemon.debugpanel.mock.MockManager;
import com.meituan.doraemon.debugpanel.mock.container.MockContainerEnvService;
import com.meituan.doraemon.debugpanel.mock.device.MockDeviceService;
import com.meituan.doraemon.debugpanel.mock.inject.MockInjectEnvService;
import com.meituan.doraemon.debugpanel.mock.log.MockLog;
import com.meituan.doraemon.debugpanel.mock.log.MockLogProxy;
import com.meituan.doraemon.debugpanel.mock.network.MockNetworkService;
import com.meituan.doraemon.debugpanel.mock.permission.MockPermissionService;
import com.meituan.doraemon.debugpanel.mock.router.MockEventRouterService;
import com.meituan.doraemon.debugpanel.mock.ui.MockPageService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * MC单元测试统一模块
 */
public class MCUnitTestModule extends MCBaseModule {

    /**
     * Returned by getModuleName and used in log and error text only through that method.
     */
    public static final String MODULE_NAME = "MCUnitTestModule";

    /**
     * other modules reference
     */
    public List<MCBaseModule> otherModules;

    /**
     * The list reference is stored as given; mockCloseTopPage passes it on to closePage, and
     * mockGetAutoLockStatus searches it, so a null list makes the auto-lock query report error
     * 9831.
     */
    public MCUnitTestModule(MCContext context, List<MCBaseModule> otherModules) {
        super(context);
        this.otherModules = otherModules;
    }

    /**
     * Every call first checks that mocking is enabled and answers 9800 if not, then sets up
     * logging, and only then dispatches. The handler named by methodName sends the result through
     * the callback. An unknown name gets error 3600.
     */
    @Override
    public void invoke(@NonNull String methodName, IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        if (!MockManager.getEnable()) {
            MockErrorDefine.errorCallBack(9800, callback);
            return;
        }

        // The log proxy is installed on the first call after MockLog has no proxy yet, so the
        // begin and end log lines below always have a proxy to go to.
        if (!MockLog.inited()) {
            MockLog.setProxy(new MockLogProxy(this.getContext()));
        }

        Thread.currentThread().getUncaughtExceptionHandler();

        // Begin and end lines bracket the synchronous part of each handler only; work a handler
        // schedules for later, such as a delayed page close, runs after the end line.
        MockLog.i("begin mock:" + methodName);
        switch (methodName) {
            case "mockSaveContainerEnv":
                mockSaveContainerEnv(params, callback);
                break;
            case "mockModifyContainerEnv":
                mockModifyContainerEnv(params, callback);
                break;
            case "mockRestoreContainerEnv":
                mockRestoreContainerEnv(params, callback);
                break;
            case "mockSaveInjection":
                mockSaveInjection(params, callback);
                break;
            case "mockModifyInjection":
                mockModifyInjection(params, callback);
                break;
            case "mockRestoreInjection":
                mockRestoreInjection(params, callback);
                break;
            case "mockRegisterReceiver":
                mockRegisterReceiver(params, callback);
                break;
            case "mockUnregisterReceiver":
                mockUnregisterReceiver(params, callback);
                break;
            case "mockGetReceiverData":
                mockGetReceiverData(params, callback);
                break;
            case "mockPublisher":
                mockPublisher(params, callback);
                break;
            case "mockAddNetworkInterceptor":
                mockAddNetworkInterceptor(params, callback);
                break;
            case "mockGetInterceptNetworkInfo":
                mockGetInterceptNetworkInfo(params, callback);
                break;
            case "mockRemoveNetworkInterceptor":
                mockRemoveNetworkInterceptor(params, callback);
                break;
            case "mockCloseTopPage":
                mockCloseTopPage(params, callback);
                break;
            case "mockGetTopPageInfo":
                mockGetTopPageInfo(params, callback);
                break;
            case "mockPageReturnData":
                mockPageReturnData(params, callback);
                break;
            case "mockPermissionsNonGranted":
                mockPermissionsNonGranted(params, callback);
                break;
            case "mockSendCaptureScreenEvent":
                mockSendCaptureScreenEvent(params, callback);
                break;
            case "mockGetAutoLockStatus":
                mockGetAutoLockStatus(params, callback);
                break;
            case "mockModifyLocation":
                mockModifyLocation(params, callback);
                break;
            case "mockGetCurrentAudioStatus":
                mockGetCurrentAudioStatus(callback);
                break;
            // An unmatched name still reaches the end log below, so each call logs both begin and
            // end whether or not a handler ran.
            default:
                MockErrorDefine.errorCallBack(3600, callback);
                MockLog.e("不存在该方法: " + methodName);
                break;
        }
        // Logged after the switch returns, whatever result the handler sent to the callback.
        MockLog.i("end mock:" + methodName);
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Services exist only if some handler asked for one, so the map may be null or empty, and then
     * there is nothing to destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁已创建的 mock service
        if (serviceMap != null && serviceMap.size() > 0) {
            for (IMockService service : serviceMap.values()) {
                service.destroy();
            }
        }
    }

    // IMockService的Service缓存,恢复接口时需要用到记录的service
    public Map<String, IMockService> serviceMap;

    /**
     * Lazily builds and caches one mock service per name, under this object's lock, so two threads
     * asking for the same name get one instance. The cast to T is unchecked: a caller must ask
     * with the name whose class matches its declared return type, for example "MockPageService"
     * for MockPageService, or a ClassCastException follows at the call site.
     */
    @SuppressWarnings("unchecked")
    private synchronized <T extends IMockService> T getMockService(String serviceClassName) {
        if (serviceMap == null) {
            serviceMap = new HashMap<>();
        }

        IMockService mockService = serviceMap.get(serviceClassName);
        if (mockService == null) {
            switch (serviceClassName) {
                case "MockContainerEnvService":
                    mockService = new MockContainerEnvService();
                    break;
                case "MockInjectEnvService":
                    mockService = new MockInjectEnvService();
                    break;
                case "MockEventRouterService":
                    // The current activity is captured only when the router service is first
                    // built; later calls reuse the cached service with that same activity.
                    mockService = new MockEventRouterService(getCurrentActivity());
                    break;
                case "MockNetworkService":
                    mockService = new MockNetworkService();
                    break;
                case "MockPermissionService":
                    mockService = new MockPermissionService();
                    break;
                case "MockPageService":
                    mockService = new MockPageService();
                    break;
                case "MockDeviceService":
                    mockService = new MockDeviceService();
                    break;
                // A name not listed leaves mockService null, and that null is stored below, so the
                // next lookup finds null again and comes back into this switch.
                default:
            }
            // Caching is what lets a restore call find the state recorded by the earlier save call
            // on the same service.
            serviceMap.put(serviceClassName, mockService);
        }
        return (T)mockService;
    }

    /**
     * 小程序容器环境mock
     *
     * @return
     */
    private MockContainerEnvService getMockContainerEnvService() {
        return getMockService("MockContainerEnvService");
    }

    /**
     * mockSaveContainerEnv
     *
     * @param params
     * @param callback
     */
    private void mockSaveContainerEnv(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        // The save, modify and restore steps for the container all pass getMiniAppEvn() to the
        // same cached service; failure codes follow the step, 9810 for save here, 9811 for modify
        // and 9812 for restore.
        if (getMockContainerEnvService().saveContainerEnv(getMiniAppEvn())) {
            callback.success(getModuleArgumentFactory().createMethodArgumentMapInstance());
        } else {
            MockErrorDefine.errorCallBack(9810, callback);
        }
    }

    /**
     * mockModifyContainerEnv
     *
     * @param params
     * @param callback
     */
    private void mockModifyContainerEnv(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        // miniAppId stays null unless params.env is a map and env.miniAppId is a string:
        // {"env":{"miniAppId":"abc"}} gives "abc", while {"env":{"miniAppId":5}} or a missing env
        // gives null, and that null is still passed to setContainerEnv.
        String miniAppId = null;
        if (params != null && params.hasKey("env") && params.getType("env") == ModuleArgumentType.Map) {
            IModuleMethodArgumentMap envMap = params.getMap("env");
            if (envMap != null && envMap.hasKey("miniAppId") && envMap.getType("miniAppId") == ModuleArgumentType.String) {
                miniAppId = envMap.getString("miniAppId");
            }
        }

        if (getMockContainerEnvService().setContainerEnv(getMiniAppEvn(), miniAppId)) {
            callback.success(getModuleArgumentFactory().createMethodArgumentMapInstance());
        } else {
            MockErrorDefine.errorCallBack(9811, callback);
        }
    }

    /**
     * mockRestoreContainerEnv
     *
     * @param params
     * @param callback
     */
    private void mockRestoreContainerEnv(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        // The restore goes through the same cached service instance that saveContainerEnv used.
        if (getMockContainerEnvService().restoreContainerEnv(getMiniAppEvn())) {
            callback.success(getModuleArgumentFactory().createMethodArgumentMapInstance());
        } else {
            MockErrorDefine.errorCallBack(9812, callback);
        }
    }

    /**
     * 重置注入模块
     *
     * @return
     */
    private MockInjectEnvService getMockInjectEnvService() {
        return getMockService("MockInjectEnvService");
    }

    /**
     * mockSaveInjection
     *
     * @param params
     * @param callback
     */
    public void mockSaveInjection(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        // A null params map is rejected with the parameter error; a missing injectionName is not
        // checked here and reaches the service as whatever getString returns.
        if (params == null) {
            MockErrorDefine.paramsErrorCallBack(callback);
        } else {
            String injectionName = params.getString("injectionName");
            if (getMockInjectEnvService().mockSaveInjection(injectionName)) {
                callback.success(getModuleArgumentFactory().createMethodArgumentMapInstance());
            } else {
                MockErrorDefine.errorCallBack(9810, callback);
            }
        }
    }

    /**
     * mockModifyInjection
     *
     * @param params
     * @param callback
     */
    public void mockModifyInjection(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        if (params == null) {
            MockErrorDefine.paramsErrorCallBack(callback);
        } else {
            String injectionName = params.getString("injectionName");
            // values is only built when "values" is a map, and implementInjection defaults to true
            // unless a boolean says otherwise; for example {"injectionName":"x"} modifies with
            // null values and implementInjection true.
            IModuleMethodArgumentMap valueMap = null;
            JSONObject values = null;
            if (params.hasKey("values")
                    && params.getType("values") == ModuleArgumentType.Map) {
                valueMap = params.getMap("values");
            }
            boolean implementInjection = true;
            if (params.hasKey("implementInjection")
                    && params.getType("implementInjection") == ModuleArgumentType.Boolean) {
                implementInjection = params.getBoolean("implementInjection");
            }

            if (valueMap != null) {
                values = valueMap.toJSONObject();
            }

            if (getMockInjectEnvService().mockModifyInjection(injectionName, values, implementInjection)) {
                callback.success(getModuleArgumentFactory().createMethodArgumentMapInstance());
            } else {
                MockErrorDefine.errorCallBack(9811, callback);
            }
        }
    }

    /**
     * mockRestoreInjection
     *
     * @param params
     * @param callback
     */
    public void mockRestoreInjection(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        // Uses the same injection service instance as save and modify, and reports 9812 when the
        // service says the restore failed.
        if (params == null) {
            MockErrorDefine.paramsErrorCallBack(callback);
        } else {
            String injectionName = params.getString("injectionName");
            if (getMockInjectEnvService().mockRestoreInjection(injectionName)) {
                callback.success(getModuleArgumentFactory().createMethodArgumentMapInstance());
            } else {
                MockErrorDefine.errorCallBack(9812, callback);
            }
        }
    }

    /**
     * 消息路由Mock
     *
     * @return
     */
    private MockEventRouterService getMockEventRouterService() {
        return getMockService("MockEventRouterService");
    }

    /**
     * mockRegisterReceiver
     *
     * @param params
     * @param callback
     */
    public void mockRegisterReceiver(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        // Requires a non-empty "type" array and a non-empty "action" string; either missing gives
        // the parameter error before any receiver is registered.
        if (params == null) {
            MockErrorDefine.paramsErrorCallBack(callback);
        } else {
            IModuleMethodArgumentArray types = params.getArray("type");
            if (types == null || types.size() == 0) {
                MockErrorDefine.paramsErrorCallBack(callback);
                return;
            }

            String action = params.getString("action");
            if (TextUtils.isEmpty(action)) {
                MockErrorDefine.paramsErrorCallBack(callback);
                return;
            }

            // One registration per entry, all with the same action: type ["a","b"] with action "x"
            // registers ("a","x") and ("b","x").
            for (int i = 0; i < types.size(); i++) {
                getMockEventRouterService().mockRegisterReceiver(types.getString(i), action);
            }
            callback.success(getModuleArgumentFactory().createMethodArgumentMapInstance());
        }
    }

    /**
     * mockUnregisterReceiver
     *
     * @param params
     * @param callback
     */
    public void mockUnregisterReceiver(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        // Validation matches mockRegisterReceiver, so an unregister takes the same type array and
        // action that were used to register.
        if (params == null) {
            MockErrorDefine.paramsErrorCallBack(callback);
        } else {
            IModuleMethodArgumentArray types = params.getArray("type");
            if (types == null || types.size() == 0) {
                MockErrorDefine.paramsErrorCallBack(callback);
                return;
            }

            String action = params.getString("action");
            if (TextUtils.isEmpty(action)) {
                MockErrorDefine.paramsErrorCallBack(callback);
                return;
            }

            for (int i = 0; i < types.size(); i++) {
                getMockEventRouterService().mockUnregisterReceiver(types.getString(i), action);
            }
            callback.success(getModuleArgumentFactory().createMethodArgumentMapInstance());
        }
    }

    /**
     * mockGetReceiverData
     *
     * @param params
     * @param callback
     */
    public void mockGetReceiverData(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        // Builds one result entry per requested type, keyed by the type string and holding the
        // data the router service recorded for that type and action.
        if (params == null) {
            MockErrorDefine.paramsErrorCallBack(callback);
        } else {
            IModuleMethodArgumentArray types = params.getArray("type");
            if (types == null || types.size() == 0) {
                MockErrorDefine.paramsErrorCallBack(callback);
                return;
            }

            String action = params.getString("action");
            if (TextUtils.isEmpty(action)) {
                MockErrorDefine.paramsErrorCallBack(callback);
                return;
            }

            final IModuleMethodArgumentMap result = getModuleArgumentFactory().createMethodArgumentMapInstance();
            for (int i = 0; i < types.size(); i++) {
                String type = types.getString(i);
                String receiverData = getMockEventRouterService().mockGetReceiverData(type, action);
                // A type listed twice writes the same key twice, so the result holds it once with
                // the later read.
                result.putString(type, receiverData);
            }
            callback.success(result);
        }
    }

    /**
     * mockPublisher
     *
     * @param params
     * @param callback
     */
    public void mockPublisher(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        // Sends the same action and data to each listed type; success is reported without any
        // result from the router service.
        if (params == null) {
            MockErrorDefine.paramsErrorCallBack(callback);
        } else {
            IModuleMethodArgumentArray types = params.getArray("type");
            if (types == null || types.size() == 0) {
                MockErrorDefine.paramsErrorCallBack(callback);
                return;
            }

            String action = params.getString("action");
            if (TextUtils.isEmpty(action)) {
                MockErrorDefine.paramsErrorCallBack(callback);
                return;
            }

            // data is optional and stays null when the key is absent, and that null is still
            // published.
            String data = null;
            if (params.hasKey("data")) {
                data = params.getString("data");
            }

            for (int i = 0; i < types.size(); i++) {
                getMockEventRouterService().mockPublisher(types.getString(i), action, data);
            }
            callback.success(getModuleArgumentFactory().createMethodArgumentMapInstance());
        }
    }

    /**
     * Mock网络模块 Service
     *
     * @return
     */
    private MockNetworkService getMockNetworkService() {
        return getMockService("MockNetworkService");
    }

    /**
     * mockAddNetworkInterceptor
     *
     * @param params
     * @param callback
     */
    public void mockAddNetworkInterceptor(final IModuleMethodArgumentMap params, final IModuleResultCallback callback) {
        // Registers a network interceptor under a type and an identifier, and answers 9821 when
        // the service reports failure.
        if (params == null) {
            MockErrorDefine.paramsErrorCallBack(callback);
        } else {
            String interceptType = params.getString("type");
            if (TextUtils.isEmpty(interceptType)) {
                MockErrorDefine.paramsErrorCallBack(callback);
                return;
            }

            // "no_name" is kept only for the "statistics" type, which needs no interceptor list.
            String identifier = "no_name";
            IModuleMethodArgumentArray interceptors = params.getArray("interceptors");
            // For any other type the interceptors array must be non-empty, and only the name of
            // its first entry is used:
            // {"type":"mock","interceptors":[{"name":"r1"},{"name":"r2"}]} registers identifier
            // "r1".
            if (!interceptType.equals("statistics")) {
                if (interceptors == null || interceptors.size() == 0) {
                    MockErrorDefine.paramsErrorCallBack(callback);
                    return;
                }
                IModuleMethodArgumentMap rule = interceptors.getMap(0);
                identifier = rule.getString("name");
            }

            if (getMockNetworkService().addNetworkInterceptor(interceptType, identifier)) {
                callback.success(getModuleArgumentFactory().createMethodArgumentMapInstance());
            } else {
                MockErrorDefine.errorCallBack(9821, callback);
            }
        }
    }

    /**
     * mockGetInterceptNetworkInfo
     *
     * @param params
     * @param callback
     */
    public void mockGetInterceptNetworkInfo(final IModuleMethodArgumentMap params, final IModuleResultCallback callback) {
        // Requires a non-empty identifier, the same value that mockAddNetworkInterceptor took from
        // the first interceptor's name or "no_name".
        if (params == null) {
            MockErrorDefine.paramsErrorCallBack(callback);
        } else {
            String identifier = params.getString("identifier");
            if (TextUtils.isEmpty(identifier)) {
                MockErrorDefine.paramsErrorCallBack(callback);
                return;
            }

            JSONObject interceptedInfo = getMockNetworkService().getInterceptNetworkInfo(identifier);
            IModuleMethodArgumentMap result = getModuleArgumentFactory().createMethodArgumentMapInstance();
            // The service's JSON is merged into the empty result map, so its top-level keys become
            // the keys the caller receives.
            result.append(interceptedInfo);
            callback.success(result);
        }
    }

    /**
     * mockRemoveNetworkInterceptor
     *
     * @param params
     * @param callback
     */
    public void mockRemoveNetworkInterceptor(final IModuleMethodArgumentMap params, final IModuleResultCallback callback) {
        // Derives type and identifier exactly as mockAddNetworkInterceptor does, so passing the
        // same parameters removes the interceptor that call added.
        if (params == null) {
            MockErrorDefine.paramsErrorCallBack(callback);
        } else {
            String interceptType = params.getString("type");
            if (TextUtils.isEmpty(interceptType)) {
                MockErrorDefine.paramsErrorCallBack(callback);
                return;
            }

            String identifier = "no_name";
            IModuleMethodArgumentArray interceptors = params.getArray("interceptors");
            if (!interceptType.equals("statistics")) {
                if (interceptors == null || interceptors.size() == 0) {
                    MockErrorDefine.paramsErrorCallBack(callback);
                    return;
                }
                IModuleMethodArgumentMap rule = interceptors.getMap(0);
                identifier = rule.getString("name");
            }

            // The removal result is not checked; success is reported once the parameters pass.
            getMockNetworkService().removeNetworkInterceptor(interceptType, identifier);
            callback.success(getModuleArgumentFactory().createMethodArgumentMapInstance());
        }
    }

    /**
     * 页面 Mock
     *
     * @return
     */
    private MockPageService getMockPageService() {
        return getMockService("MockPageService");
    }

    /**
     * mockCloseTopPage
     *
     * @param params
     * @param callback
     */
    public void mockCloseTopPage(final IModuleMethodArgumentMap params, final IModuleResultCallback callback) {
        // Closes the top page from MockManager, with optional type, data, action and delay. With
        // no top page the context error is sent and nothing else is read.
        final Activity topPage = MockManager.get().getTopPagePage();
        if (topPage != null) {
            String type = null;
            if (params != null && params.hasKey("type")) {
                type = params.getString("type");
            }

            // A string "data" is passed as the string; an array is taken from the JSON form of
            // params, so it arrives as a JSON array. Any other type, such as a map or number,
            // leaves data null.
            Object data = null;
            if (params != null && params.hasKey("data")) {
                if (params.getType("data") == ModuleArgumentType.String) {
                    data = params.getString("data");
                } else if (params.getType("data") == ModuleArgumentType.Array) {
                    data = params.toJSONObject().opt("data");
                }
            }

            // Only action "cancel" turns the result into RESULT_CANCELED; a missing, non-string or
            // other action keeps RESULT_OK.
            int resultCode = Activity.RESULT_OK;
            if (params != null && params.hasKey("action")
                    && params.getType("action") == ModuleArgumentType.String) {
                String action = params.getString("action");
                if ("cancel".equals(action)) {
                    resultCode = Activity.RESULT_CANCELED;
                }
            }

            // timeOut is read only when it is a number, so absent or non-numeric values give 0 and
            // the close happens right away.
            int timeOut = 0;
            if (params != null && params.hasKey("timeOut")
                    && params.getType("timeOut") == ModuleArgumentType.Number) {
                timeOut = params.getInt("timeOut");
            }

            // With a positive timeOut the close is posted to the UI thread with that delay, and
            // the copies below are final so the Runnable can capture them.
            if (timeOut > 0) {
                final String finalType = type;
                final Object finalData = data;
                final int finalResultCode = resultCode;
                MCThreadUtil.executeOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The top page is looked up again when the task runs, so the page closed
                        // may differ from the one checked above, and it may be null if no page is
                        // on top by then.
                        Activity currentPage = MockManager.get().getTopPagePage();
                        getMockPageService().closePage(currentPage, finalType, finalData, finalResultCode, otherModules);
                    }
                }, timeOut);

                // In the delayed path success is reported at once; the later closePage result is
                // not sent to the caller.
                callback.success(getModuleArgumentFactory().createMethodArgumentMapInstance());
            } else {
                // Without a delay the closePage result decides between success and 9860.
                if (getMockPageService().closePage(topPage, type, data, resultCode, otherModules)) {
                    callback.success(getModuleArgumentFactory().createMethodArgumentMapInstance());
                } else {
                    MockErrorDefine.errorCallBack(9860, callback);
                }
            }
        } else {
            MockErrorDefine.contextErrorCallBack(callback);
        }
    }

    /**
     * mockGetTopPageInfo
     *
     * @param params
     * @param callback
     */
    public void mockGetTopPageInfo(final IModuleMethodArgumentMap params, final IModuleResultCallback callback) {
        // Reports the data URI of the top page's launching intent under "url".
        IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
        Activity topPage = MockManager.get().getTopPagePage();
        if (topPage != null) {
            Intent intent = topPage.getIntent();
            // When the intent or its data is null, "url" is still put, with a null value, instead
            // of failing.
            String url = intent != null && intent.getData() != null ? intent.getData().toString() : null;
            resultMap.putString("url", url);
            callback.success(resultMap);
        } else {
            MockErrorDefine.contextErrorCallBack(callback);
        }
    }

    /**
     * mockPageReturnData
     *
     * @param params
     * @param callback
     */
    public void mockPageReturnData(final IModuleMethodArgumentMap params, final IModuleResultCallback callback) {
        // type and data are parsed as in mockCloseTopPage, but the page comes from
        // getCurrentActivity() and the result code is always RESULT_OK.
        String type = null;
        if (params != null && params.hasKey("type")) {
            type = params.getString("type");
        }
        Object data = null;
        if (params != null && params.hasKey("data")) {
            if (params.getType("data") == ModuleArgumentType.String) {
                data = params.getString("data");
            } else if (params.getType("data") == ModuleArgumentType.Array) {
                data = params.toJSONObject().opt("data");
            }
        }

        if (getMockPageService().mockPageReturnData(getCurrentActivity(), type, data, Activity.RESULT_OK)) {
            callback.success(getModuleArgumentFactory().createMethodArgumentMapInstance());
        } else {
            MockErrorDefine.errorCallBack(9860, callback);
        }
    }

    /**
     * 权限 Mock
     *
     * @return
     */
    private MockPermissionService getMockPermissionService() {
        return getMockService("MockPermissionService");
    }

    /**
     * mockPermissionsNonGranted
     *
     * @param params
     * @param callback
     */
    private void mockPermissionsNonGranted(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        // permissions stays null when the key is missing, is not an array or the array is empty;
        // that null is passed on to the service.
        List<String> permissions = null;
        if (params != null && params.hasKey("permissions")
                && params.getType("permissions") == ModuleArgumentType.Array) {
            IModuleMethodArgumentArray permissionArray = params.getArray("permissions");
            if (permissionArray != null && permissionArray.size() > 0) {
                permissions = new ArrayList<>(permissionArray.size());
                for (int i = 0; i < permissionArray.size(); i++) {
                    String permissionName = permissionArray.getString(i);
                    // Each name is validated before anything is requested; the first invalid one
                    // fails the call with 5199 and its message, and no permission request is made.
                    if (!MCPermissionTransfer.isValidPermissionName(permissionName)) {
                        callback.fail(5199, ErrorCodeMsg.getMsg(5199));
                        return;
                    }
                    permissions.add(permissionArray.getString(i));
                }
            }
        }

        // 先触发一次权限申请
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        // A real request for READ_EXTERNAL_STORAGE goes out first with callbacks that ignore the
        // outcome, so its grant or denial never reaches this call's callback.
        getMCContext().requestAPIPermissons("mockPermission", new String[]{permission}, "", new IPermissionCallback() {
            @Override
            public void onGranted(String s) {
            }

            @Override
            public void onDenied(int i, String s) {
            }
        });
        // The calling thread pauses 30 ms before the permission service runs; an interrupt only
        // ends the pause early.
        try {
            Thread.sleep(30l);
        } catch (InterruptedException e) {
            // ignore
        }

        // mockPermissionsNonGranted
        if (getMockPermissionService().mockPermissionsNonGranted(getCurrentActivity(), permissions)) {
            // Success or 9870 follows the permission service's result for the current activity and
            // the collected list.
            callback.success(getModuleArgumentFactory().createMethodArgumentMapInstance());
        } else {
            MockErrorDefine.errorCallBack(9870, callback);
        }
    }

    /**
     * 设备 Mock
     *
     * @return
     */
    private MockDeviceService getMockDeviceService() {
        return getMockService("MockDeviceService");
    }

    /**
     * mockSendCaptureScreenEvent
     *
     * @param params
     * @param callback
     */
    private void mockSendCaptureScreenEvent(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        // Params are not read; the result depends only on whether the device service could send
        // the screen-capture event, with 9830 on failure.
        if (getMockDeviceService().mockSendCaptureScreenEvent()) {
            callback.success(getModuleArgumentFactory().createMethodArgumentMapInstance());
        } else {
            MockErrorDefine.errorCallBack(9830, callback);
        }
    }

    /**
     * mockGetAutoLockStatus
     *
     * @param params
     * @param callback
     */
    private void mockGetAutoLockStatus(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        // Reads the wake lock held by the module named "MCDeviceModule" in otherModules and asks
        // the device service for the auto-lock state.
        if (otherModules != null) {
            PowerManager.WakeLock wakeLock = null;
            // The search stops at the first module with that name; if none matches, or its field
            // cannot be read, wakeLock stays null and is still passed on.
            for (MCBaseModule mcBaseModule : otherModules) {
                if ("MCDeviceModule".equals(mcBaseModule.getModuleName())) {
                    try {
                        // getDeclaredField looks only at the module's own runtime class, so a
                        // field named "wakeLock" declared in a superclass is not found here.
                        Field wakeLockField = mcBaseModule.getClass().getDeclaredField("wakeLock");
                        wakeLockField.setAccessible(true);
                        wakeLock = (PowerManager.WakeLock) wakeLockField.get(mcBaseModule);
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                        MockLog.e(e);
                    }
                    break;
                }
            }
            // The service returns a number: negative means no answer and gives 9831, 0 gives
            // isAutoLock false, and any positive value such as 1 gives true.
            int autoLock = getMockDeviceService().mockGetAutoLockStatus(wakeLock);
            if (autoLock >= 0) {
                IModuleMethodArgumentMap result = getModuleArgumentFactory().createMethodArgumentMapInstance();
                result.putBoolean("isAutoLock", autoLock > 0);
                callback.success(result);
            } else {
                MockErrorDefine.errorCallBack(9831, callback);
            }
        } else {
            MockErrorDefine.errorCallBack(9831, callback);
        }
    }

    /**
     * mockModifyLocation
     *
     * @param params
     * @param callback
     */
    private void mockModifyLocation(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        // isCache defaults to false unless a boolean is given.
        boolean isCache = false;
        if (params != null && params.hasKey("isCache")
                && params.getType("isCache") == ModuleArgumentType.Boolean) {
            isCache = params.getBoolean("isCache");
        }

        // With isCache true and no usable "location" map the mock location is cleared; with
        // isCache true and a map present nothing happens.
        if (isCache) {
            if (params == null || !params.hasKey("location")
                    || params.getType("location") != ModuleArgumentType.Map
                    || params.getMap("location") == null) {
                getMockDeviceService().clearMockLocation();
            }
        } else {
            // With isCache false only the presence of a "location" map matters, as mockLocation
            // takes no arguments; without the map nothing happens.
            if (params != null && params.hasKey("location")
                    && params.getType("location") == ModuleArgumentType.Map
                    && params.getMap("location") != null) {
                getMockDeviceService().mockLocation();
            }
        }
        // Success is sent in all four isCache and location cases, since none of the service calls
        // report a result here.
        callback.success(getModuleArgumentFactory().createMethodArgumentMapInstance());
    }

    /**
     * mockGetCurrentAudioStatus
     *
     * @param callback
     */
    private void mockGetCurrentAudioStatus(IModuleResultCallback callback) {
        // Takes no params; "isPlaying" carries the device service's boolean directly.
        IModuleMethodArgumentMap result = getModuleArgumentFactory().createMethodArgumentMapInstance();
        result.putBoolean("isPlaying", getMockDeviceService().mockGetCurrentAudioStatus());
        callback.success(result);
    }

    @NonNull
    @Override
    public String getModuleName() {
        // The same constant that invoke uses for this module's identity.
        return MODULE_NAME;
    }

}
