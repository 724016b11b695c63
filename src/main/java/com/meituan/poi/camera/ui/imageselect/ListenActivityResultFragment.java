package com.meituan.poi.camera.ui.imageselect;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

/**
 * A view-less fragment added once to an activity: it starts activities for a result and hands
 * each result to the listener given with its request code.
 */
public class ListenActivityResultFragment extends Fragment implements ActivityResultLauncher, ImageSelectLauncher {

    private static final String TAG = "ListenActivityResultFragment";

    private final SparseArray<ActivityResultListener> listeners = new SparseArray<>();
    private final SparseArray<ImageSelectLauncher.ResultCallback2> resultCallbacks = new SparseArray<>();

    /** The activity's fragment, added (and committed at once) on first use. */
    public static ListenActivityResultFragment holderFragmentFor(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        ListenActivityResultFragment fragment = (ListenActivityResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ListenActivityResultFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void startActivity(Intent intent, int requestCode, ActivityResultListener listener) {
        if (listener != null) {
            listeners.put(requestCode, listener);
        }
        startActivityForResult(intent, requestCode);
    }

    /** As above, for a callback that hears the result code with the data. */
    @Override
    public void startActivity(Intent intent, int requestCode, ImageSelectLauncher.ResultCallback2 resultCallback) {
        if (resultCallback != null) {
            resultCallbacks.put(requestCode, resultCallback);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * The listener hears its request's data, a cancelled request null data; a result callback
     * hears the result code and the data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultListener listener = listeners.get(requestCode);
        if (listener != null) {
            listeners.remove(requestCode);
            listener.onActivityResult(requestCode, resultCode == android.app.Activity.RESULT_OK ? data : null);
        }
        ImageSelectLauncher.ResultCallback2 resultCallback = resultCallbacks.get(requestCode);
        if (resultCallback != null) {
            resultCallbacks.remove(requestCode);
            resultCallback.onResult(resultCode, data);
        }
    }
}
