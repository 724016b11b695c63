/*
 * Carries the settings of one load: a url, title, referrer, source and tag, plus an anchor view,
 * SDK type, Activity and request code. Callers fill a Builder through chained setters and then
 * call build. build passes the builder to the constructor, which copies each field across.
 */
package com.meituan.msc.common.lib;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("542f9f64a450b3fd8e7c17e1dd2f4e35");
    }

    public String url;
    public String title;
    public String referrer;
    public String source;
    public String tag;
    public View anchorView;
    public SDKType sdkType;
    public Activity activity;
    /**
     * Stays 0 when setRequestCode was never called, just as the String, View, Activity and SDK
     * type fields stay null when their setters were skipped.
     */
    public int requestCode;

    public LoadRequest(Builder builder) {
        Object[] args = {builder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports support for this constructor, the call is handed to it and none
        // of the assignments below run, so every field keeps its null or 0 default.
        if (PatchProxy.isSupport(args, this, redirect, 7185713)) {
            PatchProxy.accessDispatch(args, this, redirect, 7185713);
            return;
        }
        // Because each field is assigned here, later setter calls on the same builder do not
        // change this request, though anchorView and activity still point to the same objects.
        url = builder.url;
        title = builder.title;
        referrer = builder.referrer;
        source = builder.source;
        tag = builder.tag;
        anchorView = builder.anchorView;
        sdkType = builder.sdkType;
        activity = builder.activity;
        requestCode = builder.requestCode;
    }

    /**
     * Every setter returns this so calls can chain, as in new
     * Builder().setUrl(u).setRequestCode(1).build(); setters do no checks, so null values pass
     * straight through.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public String title;
        public String referrer;
        public String source;
        public String tag;
        public View anchorView;
        public SDKType sdkType;
        public int requestCode;
        public Activity activity;

        public Builder() {
        }

        public Builder setSdkType(SDKType sdkType) {
            this.sdkType = sdkType;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setReferrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }


        public LoadRequest build() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 9924241)) {
                return (LoadRequest) PatchProxy.accessDispatch(args, this, redirect, 9924241);
            }
            // Each call creates a new LoadRequest, so one builder can produce several requests,
            // changing settings between build calls.
            return new LoadRequest(this);
        }
    }
}
