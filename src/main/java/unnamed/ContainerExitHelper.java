package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.msc.modules.container.ActivityStack;
import com.meituan.msc.modules.container.MSCActivity;

/**
 * Leaves a program's container after its runtime is gone: the container activity on top, when it shows that
 * program, finishes.
 */
public final class ContainerExitHelper {
    private ContainerExitHelper() {
    }

    public static void onExit(String appId, Intent intent) {
        Activity top = ActivityStack.Recorder.getLastResumeActivity();
        if (top instanceof MSCActivity && TextUtils.equals(appId, ((MSCActivity) top).getMPAppId()) && !top.isFinishing()) {
            MscLogger.info("ContainerExitHelper", "exit container of", appId);
            top.finish();
        }
    }
}
