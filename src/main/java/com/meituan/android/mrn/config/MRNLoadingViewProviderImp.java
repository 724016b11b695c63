/*
 * Supplies MRN loading views by inflating a layout resource id given at construction. Both
 * createLoadingView overloads end in the same inflation, which ignores the uri, activity and
 * container type. The other provider methods pass this instance to MrnLoadingViews and return or
 * act on its result. destroy has nothing to release.
 */
package com.meituan.android.mrn.config;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.android.mrn.container.MRNContainerType;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.MrnLoadingViews;

public final class MRNLoadingViewProviderImp implements IMRNLoadingViewProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 加载视图的布局资源 id
     */
    public int layoutId;

    static {
        Paladin.record(-8591509157913711638L);
    }

    /**
     * The id is stored without a check, so a bad resource id only fails when a loading view is
     * inflated.
     */
    public MRNLoadingViewProviderImp(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, 65923)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, 65923);
        } else {
            this.layoutId = id;
        }
    }

    @Override
    @NotNull
    public View createLoadingView(Context context, Uri uri, Activity screen) {
        if (PatchProxy.isSupport(new Object[]{context, uri, screen}, this, changeQuickRedirect, 3547372)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, uri, screen}, this, changeQuickRedirect, 3547372);
        } else {
            // Forwards with a null container type, which the four-argument version never reads.
            return createLoadingView(context, uri, screen, null);
        }
    }

    @Override
    @NotNull
    public View createLoadingView(Context context, Uri uri, Activity screen, MRNContainerType mrnContainerType) {
        if (PatchProxy.isSupport(new Object[]{context, uri, screen, mrnContainerType}, this, changeQuickRedirect, 16305315)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, uri, screen, mrnContainerType}, this, changeQuickRedirect, 16305315);
        } else {
            // A new view is inflated on each call. With a null root it comes back unattached, and
            // its root layout_ attributes are not turned into LayoutParams.
            return LayoutInflater.from(context).inflate(layoutId, null);
        }
    }

    @Override
    public Map snapshotTags() {
        // The tags map is whatever MrnLoadingViews.getExtraParams returns for this provider.
        return MrnLoadingViews.getExtraParams(this);
    }

    @Override
    public boolean blockLoadingWhenDebug() {
        return MrnLoadingViews.shouldShowLoading(this);
    }

    @Override
    public String getLoadingType() {
        return MrnLoadingViews.getLoadingMessage(this);
    }

    @Override
    public void tryReloadMRNBox(Uri uri) {
        // The uri is handed on to MrnLoadingViews.onLoadingDismissed together with this provider.
        MrnLoadingViews.onLoadingDismissed(this, uri);
    }

    /**
     * Nothing to release; the provider keeps only the layout id.
     */
    @Override
    public void destroy() {
    }
}
