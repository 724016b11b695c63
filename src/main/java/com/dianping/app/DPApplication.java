/*
 * Application base class that sends every startActivity through a flag check, a page log and a
 * catch that swallows launch failures. It also hands out the location provider held by the
 * AppServices singleton.
 */
package com.dianping.app;

import android.content.Intent;
import android.os.Build;

import com.dianping.codelog.NovaCodeLog;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Locale;

import com.dianping.locationservice.LocationProvider;
import unnamed.PageLog;

public abstract class DPApplication extends AuroraApplication<DPApplication> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Set once, in epoch milliseconds, when the class is first initialized.
     */
    public static final long startTime = System.currentTimeMillis();
    public static String appTag = "";

    @Override
    public void startActivity(Intent intent) {
        Object[] args = {intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5993866)) {
            PatchProxy.accessDispatch(args, this, redirect, 5993866);
            return;
        }
        // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P || Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            // 268435456 is the value of FLAG_ACTIVITY_NEW_TASK, and it is added only on SDK 23 and
            // below or 28 and above, so SDK 24 to 27 launch with the intent's flags unchanged.
            if ((intent.getFlags() & 268435456) == 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        // The page is logged before the launch, so an entry is written even when the start then
        // fails.
        PageLog.logStartPage(intent.getDataString());
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            NovaCodeLog.a(DPApplication.class, "Exception e: " + e.toString());
        }
    }

    public LocationProvider getProvider() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9292712)) {
            return (LocationProvider) PatchProxy.accessDispatch(args, this, redirect, 9292712);
        }
        return com.dianping.app.AppServices.getInstance().getLocationProvider();
    }
}
