/*
 * Hosts a VideoChooserFragment in R.id.fragment_container and gives it an argument bundle whose
 * "videoParams" entry is a VideoChooserParams built from the launching intent. getParamsBundle
 * takes the params from a parcelable extra, else from a JSON string extra, else from defaults. It
 * then lets the intent's data URI override fields and shows the title. onCreate must set the
 * content view before calling it, because the title is written into a view of that layout.
 * Permission results are passed on to the fragment, and the volume and mute keys are swallowed.
 * Each method first asks PatchProxy whether a hot patch replaces it and, if so, runs the patch and
 * returns its result.
 */
package com.sankuai.merchant.platform.fast.media.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTPermissionCheckActivity;

import unnamed.GsonHolder;
import unnamed.LogUtils;

public class VideoChooserActivity extends MTPermissionCheckActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(608273831565982749L);
    }

    /**
     * The chooser fragment: created in onCreate, or found in the container after a restore. It is
     * null until onCreate runs, which onRequestPermissionsResult checks for.
     */
    public Fragment fragment;

    private Bundle getParamsBundle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoChooserActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2743441)) {
            return (Bundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2743441);
        }
        Intent intent = getIntent();
        Bundle bundle = null;
        Uri data = null;
        if (intent != null) {
            bundle = intent.getExtras();
            data = intent.getData();
        }
        VideoChooserParams videoChooserParams;
        if (bundle != null) {
            // A parcelable extra wins; the string form is read only when no parcelable is stored
            // under the key.
            videoChooserParams = (VideoChooserParams) bundle.getParcelable("videoParams");
            if (videoChooserParams == null) {
                String string = bundle.getString("videoParams");
                if (!TextUtils.isEmpty(string)) {
                    try {
                        videoChooserParams = GsonHolder.getGson().fromJson(string, VideoChooserParams.class);
                    } catch (JsonSyntaxException e) {
                        LogUtils.logException(e, "转换json失败");
                    }
                }
                if (videoChooserParams == null) {
                    videoChooserParams = new VideoChooserParams();
                }
            }
        } else {
            // Without extras a fresh bundle is made, so the fragment still receives arguments.
            bundle = new Bundle();
            videoChooserParams = new VideoChooserParams();
        }
        // URI query values are applied last, so they override both the extras and the defaults.
        if (data != null) {
            videoChooserParams.fromUri(data);
        }
        setTitle(videoChooserParams.title);
        // Storing the params back as a parcelable lets the fragment read one typed object even
        // when the extra arrived as JSON.
        bundle.putParcelable("videoParams", videoChooserParams);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ChangeQuickRedirect changeQuickRedirect = VideoChooserActivity.changeQuickRedirect;
        Object[] objArr = {savedInstanceState};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6528692)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6528692);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be inflated first: getParamsBundle writes the title into
        // R.id.choose_title, which findViewById can find only after this.
        setContentView(com.meituan.android.paladin.a.d(R.layout.media_activity_video_chooser));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // On restore the fragment manager re-creates the fragment itself, so only the existing one
        // is looked up; the arguments are rebuilt only to set the title again.
        if (savedInstanceState != null) {
            getParamsBundle();
            this.fragment = supportFragmentManager.findFragmentById(R.id.fragment_container);
            return;
        }
        // On first creation a new fragment gets the bundle and replaces whatever is in the
        // container.
        this.fragment = new VideoChooserFragment();
        this.fragment.setArguments(getParamsBundle());
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, this.fragment).commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ChangeQuickRedirect changeQuickRedirect = VideoChooserActivity.changeQuickRedirect;
        Object[] objArr = {new Integer(requestCode), permissions, grantResults};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3987787)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3987787);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the fragment handle a request made through the activity. If onCreate has
        // not set the fragment yet, only the superclass sees the result.
        if (this.fragment != null) {
            this.fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The argument is a String, so calls with a String resolve to this private overload rather
     * than Activity.setTitle(CharSequence). Only the choose_title text changes, not the window
     * title.
     */
    private void setTitle(String str) {
        ChangeQuickRedirect changeQuickRedirect = VideoChooserActivity.changeQuickRedirect;
        Object[] objArr = {str};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9234363)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9234363);
        } else {
            ((TextView) findViewById(R.id.choose_title)).setText(str);
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        ChangeQuickRedirect changeQuickRedirect = VideoChooserActivity.changeQuickRedirect;
        Object[] objArr = {new Integer(i), keyEvent};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 347371)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 347371)).booleanValue();
        }
        // 164 is the mute key code. Returning true for it and the two volume keys
        // consumes them so they never reach the system.
        if (KeyEvent.KEYCODE_VOLUME_DOWN == i || KeyEvent.KEYCODE_VOLUME_UP == i || 164 == i) {
            return true;
        }
        // Every other key gets the superclass's handling.
        return super.onKeyDown(i, keyEvent);
    }
}
