/*
 * Keeps the latest touch gesture as a TouchInfo: each ACTION_DOWN starts a fresh record, and later
 * ACTION_MOVE events update it. getRecorder hands the current record to readers, and a single
 * shared instance comes from getInstance.
 */
package unnamed;

import android.view.MotionEvent;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 记录每次最新的触摸事件
 */
public class TouchRecordManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3875551584875134914L);
    }

    public static TouchRecordManager instance;

    public static TouchRecordManager getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 1803477)) {
            return (TouchRecordManager) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 1803477);
        }
        // Every call takes the class lock before the null check, so concurrent first calls create
        // one instance between them.
        synchronized (TouchRecordManager.class) {
            if (instance == null) {
                instance = new TouchRecordManager();
            }
        }
        return instance;
    }

    public TouchInfo recorder;

    public void onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 7685041)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 7685041);
            return;
        }
        XLog.d("RCF", "TouchRecordManager.touchEvent", event);
        // A down event replaces the previous record, so getRecorder reflects only the current or
        // last gesture; events other than down and move, such as up, change nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            recorder = new TouchInfo();
            recorder.onDown(event);
        } else {
            // Moves seen before any down are ignored, keeping recorder null until a gesture
            // starts.
            if (recorder == null) {
                return;
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                recorder.onMove(event);
            }
        }
    }

    public TouchInfo getRecorder() {
        return recorder;
    }

}
