package com.meituan.android.mrn.event.listeners;

import android.app.Activity;
import android.content.Intent;

import com.meituan.android.mrn.event.MRNEvent;
import com.meituan.android.mrn.event.MRNEventObject;

/**
 * MRN 容器收到 onActivityResult 时的事件, 同步派发
 */
public interface IOnActivityResultListener {
    String EVENT_GROUP = "MRNOnActivityResultListener";

    class OnActivityResultEventObject extends MRNEventObject {
        private Activity mActivity;
        private int mRequestCode;
        private int mResultCode;
        private Intent mData;

        public OnActivityResultEventObject setResult(Activity activity, int requestCode, int resultCode, Intent data) {
            mActivity = activity;
            mRequestCode = requestCode;
            mResultCode = resultCode;
            mData = data;
            return this;
        }

        public Activity getActivity() {
            return mActivity;
        }

        public int getRequestCode() {
            return mRequestCode;
        }

        public int getResultCode() {
            return mResultCode;
        }

        public Intent getData() {
            return mData;
        }
    }

    void onActivityResult(OnActivityResultEventObject event);

    MRNEvent<IOnActivityResultListener, OnActivityResultEventObject> EVENT_ON_ACTIVITY_RESULT =
            new MRNEvent<IOnActivityResultListener, OnActivityResultEventObject>() {
                @Override
                public String getEventGroup() {
                    return EVENT_GROUP;
                }

                @Override
                public void handleEvent(String eventGroup, IOnActivityResultListener listener, OnActivityResultEventObject eventObject) {
                    listener.onActivityResult(eventObject);
                }

                @Override
                public boolean allowToReceiveSynchronously(String eventGroup, Object sender, Object receiver) {
                    return true;
                }
            };
}
