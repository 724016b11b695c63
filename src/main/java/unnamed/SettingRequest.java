package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Opens the app's page in the system settings, so the user can grant permissions there, and tells
 * the listener when the user is back in the app.
 */
public class SettingRequest {

    /** The user came back from the settings page. */
    public interface ComebackListener {
        void onComeback();
    }

    private final Context context;
    private ComebackListener listener;

    public SettingRequest(Context context) {
        this.context = context;
    }

    public SettingRequest setComebackListener(ComebackListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        final Context appContext = context.getApplicationContext();
        Application.ActivityLifecycleCallbacks callbacks = null;
        if (listener != null && appContext instanceof Application) {
            final Application application = (Application) appContext;
            // The first activity of the app to resume after the settings page opened means the
            // user is back.
            callbacks = new Application.ActivityLifecycleCallbacks() {
                private boolean left;

                @Override
                public void onActivityPaused(Activity activity) {
                    left = true;
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (!left) {
                        return;
                    }
                    application.unregisterActivityLifecycleCallbacks(this);
                    listener.onComeback();
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };
            application.registerActivityLifecycleCallbacks(callbacks);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            if (callbacks != null) {
                ((Application) appContext).unregisterActivityLifecycleCallbacks(callbacks);
            }
            throw e;
        }
    }
}
