package com.sankuai.xm.base.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.callback.CallbackHelper;

import java.util.Arrays;

/**
 * Headless fragment added to an activity so that code without an activity of its own can ask for
 * runtime permissions or start an activity for its result and be called back with the answer.
 * Each request gets its own request code; the callback is dropped once answered.
 */
public class HelperFragment extends Fragment {

    public static final String TAG = "xm_helper_fragment";

    /** Failure code when the started activity did not return RESULT_OK. */
    public static final int ERR_CANCELED = -2;

    private final SparseArray<Callback<int[]>> mPermissionCallbacks = new SparseArray<>();
    private final SparseArray<Callback<Intent>> mResultCallbacks = new SparseArray<>();
    private int mNextRequestCode = 1;

    public HelperFragment() {
        setRetainInstance(true);
    }

    private synchronized int nextRequestCode() {
        // Request codes must fit in the lower 16 bits.
        int code = mNextRequestCode;
        mNextRequestCode = mNextRequestCode >= 0xffff ? 1 : mNextRequestCode + 1;
        return code;
    }

    /** Asks for permissions; the callback gets the grant results in the order asked. */
    public void requestPermission(String[] permissions, Callback<int[]> callback) {
        if (permissions == null || permissions.length == 0) {
            CallbackHelper.fail(callback, -1, "no permission to request");
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int[] grantResults = new int[permissions.length];
            Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
            CallbackHelper.success(callback, grantResults);
            return;
        }
        int code = nextRequestCode();
        if (callback != null) {
            mPermissionCallbacks.put(code, callback);
        }
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Callback<int[]> callback = mPermissionCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        mPermissionCallbacks.remove(requestCode);
        CallbackHelper.success(callback, grantResults);
    }

    /** Starts intent; the callback gets the result data on RESULT_OK, a failure otherwise. */
    public void startActivityForResult(Intent intent, Callback<Intent> callback) {
        int code = nextRequestCode();
        if (callback != null) {
            mResultCallbacks.put(code, callback);
        }
        try {
            startActivityForResult(intent, code);
        } catch (RuntimeException e) {
            mResultCallbacks.remove(code);
            CallbackHelper.fail(callback, -1, e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback<Intent> callback = mResultCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        mResultCallbacks.remove(requestCode);
        if (resultCode == Activity.RESULT_OK) {
            CallbackHelper.success(callback, data == null ? new Intent() : data);
        } else {
            CallbackHelper.fail(callback, ERR_CANCELED, "canceled");
        }
    }
}
