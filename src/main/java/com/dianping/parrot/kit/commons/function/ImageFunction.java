/*
 * Image menu entry: selecting it requests storage and camera permissions. On a true result it logs
 * a click event and opens a MediaSelectionFragment on the activity. The constructor creates the
 * listener, setListener can replace it, and getType reports 2 whatever the stored type field
 * holds.
 */
package com.dianping.parrot.kit.commons.function;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.dianping.parrot.kit.album.fragment.MediaSelectionFragment;
import com.dianping.parrot.kit.commons.callback.IFunctionSelectedListener;
import com.dianping.parrot.kit.commons.interfaces.IFunction;
import com.dianping.parrot.kit.permissions.RxPermissions;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * 功能描述：添加图片功能
 */
public class ImageFunction extends AFunction {
    public IFunctionSelectedListener listener;

    public ImageFunction() {
        super("图片");
        listener = new IFunctionSelectedListener() {
            @Override
            public void onFunctionSelected(IFunction function, WeakReference<Activity> weakReference) {
                // Kept as a final local so the permission callback below can use it. If the weak
                // reference is already cleared, nothing is requested.
                final Activity act = weakReference.get();
                if (act == null) return;
                RxPermissions rxPermissions = new RxPermissions(act);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                // Only a true result continues; a false result leaves the screen
                                // unchanged. The activity must be a FragmentActivity for the
                                // fragment transaction.
                                if (granted) {
                                    String pageInfo = AppUtil.generatePageInfoKey(act);
                                    // The click event is written before the fragment opens, using
                                    // the page key generated from the activity and the fixed event
                                    // ids.
                                    Statistics.getChannel("cbg").writeModelClick(pageInfo, "b_yfw171i1", null, "c_klntexcw");
                                    MediaSelectionFragment call = new MediaSelectionFragment();
                                    call.show(((FragmentActivity) act).getSupportFragmentManager().beginTransaction(), "media");
                                }
                            }
                        });
            }
        };
    }

    @Override
    public int getDefIconId() {
        return a.d(R.drawable.bell_menuitem_photo);
    }

    @Override
    public IFunctionSelectedListener getListener() {
        return listener;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void setListener(IFunctionSelectedListener listener) {
        this.listener = listener;
    }
}
