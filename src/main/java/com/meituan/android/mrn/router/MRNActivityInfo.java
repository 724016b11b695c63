/*
 * Takes a snapshot of one Activity for routing. The constructor reads the id and the intent URL,
 * and for an MRNBaseActivity it also reads biz, entry and component from the delegate's MRNURL,
 * plus the root tag. equals and hashCode use only id, so two snapshots of the same Activity are
 * equal even when their other fields differ. The Activity is held weakly, and toJSONObject and
 * toWritableMap write the same seven keys.
 */
package com.meituan.android.mrn.router;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.paladin.a;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MRN容器基本信息
 */

public class MRNActivityInfo {


    public String id;
    public String url;
    public String biz;
    public String entry;
    public String component;
    public WeakReference<Activity> activityWeakReference;
    public boolean isMRNActivity;
    public int rootTag;

    static {
        a.c(-8659939250835207766L);
    }

    /**
     * A null activity gives null strings, isMRNActivity false and rootTag -1; its id is null, so
     * it equals only other infos whose id is null.
     */
    public MRNActivityInfo(Activity activity) {
        if (activity == null) {
            activityWeakReference = null;
            id = null;
            url = null;
            biz = null;
            entry = null;
            component = null;
            isMRNActivity = false;
            rootTag = -1;
            return;
        }
        activityWeakReference = new WeakReference<>(activity);
        // The id is activity.hashCode() written as a decimal string; equals and the manager's
        // lookup by id compare this value.
        id = String.valueOf(activity.hashCode());
        isMRNActivity = activity instanceof MRNBaseActivity;
        Intent intent = activity.getIntent();
        url = intent == null ? null : intent.getDataString();

        // These locals start at the defaults, so a missing delegate or MRNURL leaves biz, entry
        // and component null and rootTag -1.
        String biz = null;
        String entry = null;
        String component = null;
        int rootTag = -1;
        if (isMRNActivity) {
            MRNBaseActivity mrnBaseActivity = (MRNBaseActivity) activity;
            MRNSceneCompatDelegate delegate = mrnBaseActivity.getMRNDelegate();
            if (delegate != null) {
                MRNURL mrnurl = delegate.getMRNURL();
                if (mrnurl != null) {
                    biz = mrnurl.getBizName();
                    entry = mrnurl.getEntryName();
                    component = mrnurl.getComponentName();
                }
                // rootTag is read from the delegate even when getMRNURL returned null.
                rootTag = delegate.getRootTag();
            }
        }
        this.biz = biz;
        this.entry = entry;
        this.component = component;
        this.rootTag = rootTag;

    }


    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj instanceof MRNActivityInfo) {
            MRNActivityInfo activityInfo = (MRNActivityInfo) obj;
            return TextUtils.equals(id, activityInfo.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }


    /**
     * Returns null for an info built from a null activity, or after the Activity has been garbage
     * collected.
     */
    public Activity getActivity() {
        if (activityWeakReference == null) {
            return null;
        }
        return activityWeakReference.get();
    }


    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            // type is "MRN" for an MRNBaseActivity and "native" for any other Activity.
            obj.put("type", isMRNActivity ? "MRN" : "native");
            obj.put("url", url);
            obj.put("biz", biz);
            obj.put("entry", entry);
            obj.put("component", component);
            obj.put("rootTag", rootTag);
        } catch (JSONException e) {
            // A failed put is only printed, so the returned object can lack the keys after it.
            e.printStackTrace();
        }
        return obj;
    }

    public WritableMap toWritableMap() {
        WritableMap obj = Arguments.createMap();
        obj.putString("id", id);
        obj.putString("type", isMRNActivity ? "MRN" : "native");
        obj.putString("url", url);
        obj.putString("biz", biz);
        obj.putString("entry", entry);
        obj.putString("component", component);
        obj.putInt("rootTag", rootTag);
        return obj;
    }
}
