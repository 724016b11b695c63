package unnamed;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.api.ApiCallback;

/**
 * The bundle's way to MSI APIs: each request (MSI request JSON) goes to an API portal of this
 * Recce instance, whose Activity the APIs act on, and the portal's answer goes back as it is.
 */
public class FragmentRegistry extends CustomApi {

    private ApiPortal portal;

    @RecceInterface(paramsList = {"request"}, resultList = {})
    public void invoke(String request, final JsCallback3 callback) {
        getPortal().p(buildRequest(request), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(String result) {
                if (callback != null) {
                    callback.onFail(result);
                }
            }
        });
    }

    @RecceInterface(paramsList = {"request"}, resultList = {"result"})
    public byte[] invokeSync(String request) {
        String result = getPortal().o(buildRequest(request));
        return result == null ? new byte[0] : result.getBytes();
    }

    private static ApiRequest3 buildRequest(String request) {
        // The request JSON is the id, as the other containers hand it to the portal.
        return new ApiRequest3.ApiRequestBuilder().setId(request).setTime(System.currentTimeMillis()).build();
    }

    private synchronized ApiPortal getPortal() {
        if (portal == null) {
            ApiPortal.c builder = new ApiPortal.c();
            builder.h(new ActivityHost() {
                @Override
                public void startActivityForResult(int code, Intent intent, ActivityResultCallback callback) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.startActivityForResult(intent, code);
                    }
                }

                @Override
                public Activity getActivity() {
                    return FragmentRegistry.this.getActivity();
                }

                @Override
                public Context getContext() {
                    return FragmentRegistry.this.getContext();
                }

                @Override
                public Lifecycle.State getLifecycleState() {
                    // The state of the page's Activity, where it tells one.
                    Activity activity = getActivity();
                    return activity instanceof LifecycleOwner ? ((LifecycleOwner) activity).getLifecycle().getCurrentState() : Lifecycle.State.INITIALIZED;
                }
            });
            portal = builder.f();
        }
        return portal;
    }
}
