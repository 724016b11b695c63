/*
 * Wraps one shared EdfuEffectService and routes its asynchronous results to listeners registered
 * per resource name or result key. getInstance creates the single manager, and init must run
 * before downloadResource, requestImageMatting or requestSecondaryAbilityList do anything, because
 * each of them skips its call while service is null. The service reports back through this object
 * as its listener. Download and ability results look up the listener list for the name or key and
 * notify each listener in registration order, while image processing results go to
 * processImageListener. callbacksByName is a plain HashMap with no locking.
 */
package unnamed;

import android.content.Context;

import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.elsa.netservice.EdfuEffectService;
import com.meituan.elsa.netservice.EdfuEffectServiceListener;
import com.meituan.elsa.netservice.entity.RenderResult;
import com.meituan.elsa.netservice.entity.SecondaryAbilityResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EffectServiceManager2 implements EdfuEffectServiceListener {
    public static final String TAG = EffectServiceManager2.class.getSimpleName();
    /**
     * Volatile so a thread that reads the instance outside the lock sees a fully constructed
     * object.
     */
    public volatile static EffectServiceManager2 instance;
    public Context context;
    /**
     * Keyed by resource name for download results and by the service's key for ability results; a
     * listener appears at most once per list.
     */
    public Map<String, ArrayList<EffectEventListener>> callbacksByName = new HashMap<>();
    public EdfuEffectService service;
    /**
     * Set once the service exists, so later init calls only log and keep the first configuration.
     */
    public boolean initialized = false;
    /**
     * Assigned from outside; while it is null, image processing results are dropped.
     */
    public GLViewCallback processImageListener;

    public EffectServiceManager2(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static synchronized EffectServiceManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (EffectServiceManager2.class) {
                if (instance == null) {
                    instance = new EffectServiceManager2(context);
                }
            }
        }
        return instance;
    }

    public void init(EffectConfig2 effectConfig) {
        ElsaRemoteLog.logInfo(TAG, "init appId: " + effectConfig.getLevel() + " businessId: " + effectConfig.getName());
        if (!initialized) {
            service = new EdfuEffectService(context.getApplicationContext(), effectConfig.isEnabled(), null);
            // The numeric level becomes the project id string, for example level 3 is sent as "3".
            service.setProjectId(String.valueOf(effectConfig.getLevel()));
            service.setGroupId(effectConfig.getName());
            // Registers this manager so every service result arrives in the callbacks below.
            service.setListener(this);
            initialized = true;
        }
    }

    public void addCallback(String resourceName, EffectEventListener effectEventListener) {
        ArrayList<EffectEventListener> callbacks = callbacksByName.get(resourceName);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        // The contains check uses equals, so registering the same listener twice leaves one entry.
        if (!callbacks.contains(effectEventListener)) {
            callbacks.add(effectEventListener);
        }
        // Needed when the list was just created; for an existing list it re-stores the same
        // object.
        callbacksByName.put(resourceName, callbacks);
    }

    public void removeCallback(String resourceName, EffectEventListener callback) {
        ArrayList<EffectEventListener> callbacks = callbacksByName.get(resourceName);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
        // Removing the last listener drops the key, so the containsKey checks in the result
        // handlers stop matching this name.
        if (callbacks != null && callbacks.isEmpty()) {
            callbacksByName.remove(resourceName);
        } else {
            callbacksByName.put(resourceName, callbacks);
        }
    }

    public void downloadResource(String name) {
        if (service != null) {
            service.downloadResource(null, name);
        }
    }

    public void requestImageMatting(String imagePath, EdfuEffectService.MattingCallback mattingCallback) {
        if (service != null) {
            service.requestImageMatting(imagePath, mattingCallback);
        }
    }

    public void requestSecondaryAbilityList(String name) {
        ElsaRemoteLog.logInfo(TAG, "requestSecondAbilityList abilityName " + name);
        if (service != null) {
            service.requestSecondaryAbility(name, 0);
        }
    }

    @Override
    public void onDownloadResourceResult(boolean success, final String resourceName, String path, EffectGLView view) {
        // Nothing happens when no listener is registered for the downloaded resource.
        if (callbacksByName != null && callbacksByName.containsKey(resourceName)) {
            ArrayList<EffectEventListener> callbacks = callbacksByName.get(resourceName);
            if (callbacks != null) {
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onStateChanged(success, resourceName, path, view);
                }
            }
        }
    }

    @Override
    public void onEdfuEffectServiceResult(int code, String msg, ResultType resultType, Object netResult, EffectGLView effectGLView, String key) {
        ElsaRemoteLog.logInfo(TAG, "onEdfuEffectServiceResult msg:" + msg + " net result: " + netResult + " code: " + code);
        String abilityName;
        String extraInfo;
        switch (resultType) {
            case RESULT_TYPE_PRIMARY_ABILITY:
                abilityName = "";
                // Only a successful result supplies the ability name; any other code delivers an
                // empty name together with msg.
                if (code == 0) {
                    abilityName = netResult.toString();
                }
                ArrayList<EffectEventListener> callbacks = callbacksByName.get(key);
                if (callbacks != null) {
                    for (int i = 0; i < callbacks.size(); i++) {
                        callbacks.get(i).onResult(code, msg, abilityName);
                    }
                }
                break;
            case RESULT_TYPE_SECONDARY_ABILITY:
                String functionName;
                extraInfo = "";
                functionName = "";
                // Only a successful result of the expected type fills functionName and extraInfo;
                // otherwise listeners get empty strings with the code and message.
                if (code == 0 && netResult instanceof SecondaryAbilityResult) {
                    SecondaryAbilityResult result = (SecondaryAbilityResult) netResult;
                    if (result != null) {
                        functionName = result.getUpperAbilityName();
                        extraInfo = result.getJsonArrayStr();
                        ElsaRemoteLog.logInfo(TAG, "functionName " + functionName + " jsonArrayStr " + extraInfo);
                    }
                }
                if (callbacksByName != null && callbacksByName.containsKey(key)) {
                    ArrayList<EffectEventListener> callbacks2 = callbacksByName.get(key);
                    if (callbacks2 != null) {
                        for (int i = 0; i < callbacks2.size(); i++) {
                            callbacks2.get(i).onProgress(code, msg, functionName, extraInfo, effectGLView);
                        }
                    }
                }
                break;
            // Other result types are ignored.
            default:
                break;
        }
    }

    @Override
    public void onProcessImageServiceResult(int code, String msg, String imagePath, RenderResult renderResult) {
        if (processImageListener != null) {
            processImageListener.onProcessImageServiceResult(code, msg, imagePath, renderResult);
        }
    }

    // Results are handled by the variant that carries a callback key.
    @Override
    public void onEdfuEffectServiceResult(int code, String msg, ResultType resultType, Object netResult, EffectGLView effectGLView) {
    }
}
