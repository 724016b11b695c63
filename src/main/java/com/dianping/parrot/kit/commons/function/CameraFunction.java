/*
 * Camera menu entry: the constructor builds a default listener that opens a CameraFragment dialog
 * on the selecting activity. setListener can swap that listener, and getListener returns whichever
 * one is current. getType reports 2 whatever the stored type field holds.
 */
package com.dianping.parrot.kit.commons.function;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.dianping.parrot.kit.commons.callback.IFunctionSelectedListener;
import com.dianping.parrot.kit.commons.interfaces.IFunction;
import com.dianping.parrot.kit.widget.fragment.CameraFragment;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

/**
 * 功能描述：添加拍照功能
 */
public class CameraFunction extends AFunction {
    public IFunctionSelectedListener cameraFunction;

    public CameraFunction() {
        super("拍照");
        cameraFunction = new IFunctionSelectedListener() {
            @Override
            public void onFunctionSelected(IFunction function, WeakReference<Activity> weakReference) {
                // The activity is held only weakly, so if it has been collected the selection is
                // dropped. Otherwise it must be a FragmentActivity for the cast below to succeed.
                Activity activity = weakReference.get();
                if (activity == null) return;
                CameraFragment fragment = new CameraFragment();
                fragment.show(((FragmentActivity) activity).getSupportFragmentManager().beginTransaction(), "camera");
            }
        };
    }

    @Override
    public int getDefIconId() {
        return a.d(R.drawable.bell_menuitem_camera);
    }

    @Override
    public IFunctionSelectedListener getListener() {
        return cameraFunction;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void setListener(IFunctionSelectedListener listener) {
        cameraFunction = listener;
    }
}
