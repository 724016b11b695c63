/*
 * Base test activity that finishes itself a number of seconds after creation. The seconds come
 * from the launch URI's alive query parameter or, failing that, from alive inside the decoded url
 * parameter. The constructor builds a MyHandler that holds the activity only through a
 * WeakReference. onCreate calls autoClose, which posts message 0 with that delay, and the handler
 * finishes the activity if it is still reachable. Subclasses must call super.onCreate for the
 * timer to start.
 */
package com.meituan.doraemon.debugpanel.test;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class MCTestBaseActivity extends Activity {
    static {
        b.a(-3797286066821266964L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public Handler mHandler;
    /**
     * Seconds before auto close; stays -1 when there is no data URI or neither parameter parses.
     */
    public int mAlive;

    public static final String TAG = "MCTestBaseActivity";

    public MCTestBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5031826)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5031826);
            return;
        }
        mAlive = -1;
        // Handler() binds to the constructing thread's looper, the main thread for an activity;
        // the weak reference keeps the pending message from holding the activity.
        mHandler = new MyHandler(new WeakReference<Activity>(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8865332)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8865332);
            return;
        }
        super.onCreate(savedInstanceState);
        autoClose();
    }

    public void autoClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14807257)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14807257);
            return;
        }
        Uri data = getIntent().getData();
        // Without a data URI no close is scheduled and the activity stays open.
        if (data != null) {
            try {
                // Example: ?alive=5 gives 5000 ms; a missing or non-numeric alive throws
                // NumberFormatException and moves to the fallback. Values above 2147483 wrap when
                // multiplied by 1000.
                mAlive = Integer.parseInt(data.getQueryParameter("alive"));
                mHandler.sendEmptyMessageDelayed(0, mAlive * 1000);
            } catch (Throwable e0) {
                // Fall back to the "alive" parameter inside the encoded "url" parameter
                try {
                    // Example: a url value that decodes to page?alive=3 gives 3000 ms; any failure
                    // here is only logged and nothing is scheduled.
                    Uri uri = Uri.parse(Uri.decode(data.getQueryParameter("url")));
                    String alive = uri.getQueryParameter("alive");
                    mAlive = Integer.parseInt(alive);
                    mHandler.sendEmptyMessageDelayed(0, mAlive * 1000);
                } catch (Throwable e1) {
                    Log.e(TAG, "autoClose: alive 参数获取失败");
                }
            }
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity, only the weak one.
     */
    static class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<Activity> mActivity;

        public MyHandler(WeakReference<Activity> activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 1003800)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 1003800);
                return;
            }
            this.mActivity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 9416611)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 9416611);
                return;
            }
            // Only message 0 closes; get() returns null once the activity has been collected.
            if (msg.what == 0) {
                if (mActivity.get() != null) {
                    mActivity.get().finish();
                }
            }
        }
    }
}
