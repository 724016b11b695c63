/*
 * Defines the callbacks an implementer receives when a bundle install starts, succeeds or fails,
 * each call carrying one event object. Each event is a nested class, implicitly public and static
 * because it sits in an interface, and holds only public mutable fields that its constructor
 * copies from its arguments. The success event carries the most data: response, file, old and new
 * version, and timing and size figures. The failure event carries the error, and the start event
 * carries only name, version and install type. Each constructor first lets PatchProxy take over
 * the call.
 */
package com.meituan.android.mrn.update;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public interface BundleInstallListener {

    /**
     * Parameters are marked NonNull, so implementations can read the event without checking it;
     * fields inside it can still be null, since the constructors copy whatever they are given.
     */
    void onBundleInstallSuccess(@NonNull BundleInstallSuccessEvent event);

    void onBundleInstallFail(@NonNull BundleInstallFailEvent event);

    void onBundleInstallStart(@NonNull BundleInstallStartEvent event);

    class BundleInstallSuccessEvent {

        /**
         * Static hook read by PatchProxy.isSupport in the constructor below, shared by every
         * instance of this event class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public ResponseBundle responseBundle;
        public String bundleName;
        public String bundleVersion;
        public String oldBundleVersion;
        public File bundleFile;
        public boolean bringToFront;
        public BundleInstallType installType;
        public boolean retry;
        public long startDownloadTime;
        public int responseTime;
        public int responseBytes;
        public boolean cleanInstall;

        public BundleInstallSuccessEvent(ResponseBundle responseBundle, String bundleName, String bundleVersion,
                                         String oldBundleVersion, File bundleFile,
                                         BundleInstallType installType, boolean bringToFront, boolean retry,
                                         long startDownloadTime, int responseTime, int responseBytes, boolean cleanInstall) {
            // When PatchProxy reports a redirect for this constructor, the arguments are boxed
            // into an array and dispatched: each boolean becomes a Byte of 1 or 0, and the long
            // and ints become their wrapper types. The return then leaves every field at its
            // default of null, false or 0.
            if (PatchProxy.isSupport(new Object[]{responseBundle, bundleName, bundleVersion, oldBundleVersion, bundleFile, installType, new Byte(bringToFront ? (byte) 1 : 0), new Byte(retry ? (byte) 1 : 0), new Long(startDownloadTime), new Integer(responseTime), new Integer(responseBytes), new Byte(cleanInstall ? (byte) 1 : 0)}, this, changeQuickRedirect, 5355531)) {
                PatchProxy.accessDispatch(new Object[]{responseBundle, bundleName, bundleVersion, oldBundleVersion, bundleFile, installType, new Byte(bringToFront ? (byte) 1 : 0), new Byte(retry ? (byte) 1 : 0), new Long(startDownloadTime), new Integer(responseTime), new Integer(responseBytes), new Byte(cleanInstall ? (byte) 1 : 0)}, this, changeQuickRedirect, 5355531);
                return;
            }

            this.responseBundle = responseBundle;
            this.bundleName = bundleName;
            this.bundleVersion = bundleVersion;
            this.oldBundleVersion = oldBundleVersion;
            this.bundleFile = bundleFile;
            this.installType = installType;
            this.bringToFront = bringToFront;
            this.retry = retry;
            this.startDownloadTime = startDownloadTime;
            this.responseTime = responseTime;
            this.responseBytes = responseBytes;
            this.cleanInstall = cleanInstall;
        }
    }

    class BundleInstallFailEvent {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String bundleName;
        public String bundleVersion;
        public BundleInstallFailError error;
        public BundleInstallType installType;
        public boolean bringToFront;
        public boolean retry;
        public boolean cleanInstall;

        /**
         * Unlike the success event, this one holds no response, file or timing data; the cause of
         * the failure reaches listeners only through error.
         */
        public BundleInstallFailEvent(String bundleName, String bundleVersion, BundleInstallFailError error,
                                      BundleInstallType installType, boolean bringToFront, boolean retry, boolean cleanInstall) {
            if (PatchProxy.isSupport(new Object[]{bundleName, bundleVersion, error, installType, new Byte(bringToFront ? (byte) 1 : 0), new Byte(retry ? (byte) 1 : 0), new Byte(cleanInstall ? (byte) 1 : 0)}, this, changeQuickRedirect, 3941662)) {
                PatchProxy.accessDispatch(new Object[]{bundleName, bundleVersion, error, installType, new Byte(bringToFront ? (byte) 1 : 0), new Byte(retry ? (byte) 1 : 0), new Byte(cleanInstall ? (byte) 1 : 0)}, this, changeQuickRedirect, 3941662);
                return;
            }

            this.bundleName = bundleName;
            this.bundleVersion = bundleVersion;
            this.error = error;
            this.installType = installType;
            this.bringToFront = bringToFront;
            this.retry = retry;
            this.cleanInstall = cleanInstall;
        }
    }

    class BundleInstallStartEvent {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String bundleName;
        public String bundleVersion;
        public BundleInstallType installType;

        public BundleInstallStartEvent(String bundleName, String bundleVersion, BundleInstallType installType) {
            // The start event has no boolean or numeric parameters, so its redirect array passes
            // the three references without boxing.
            if (PatchProxy.isSupport(new Object[]{bundleName, bundleVersion, installType}, this, changeQuickRedirect, 9986248)) {
                PatchProxy.accessDispatch(new Object[]{bundleName, bundleVersion, installType}, this, changeQuickRedirect, 9986248);
                return;
            }
            this.bundleName = bundleName;
            this.bundleVersion = bundleVersion;
            this.installType = installType;
        }
    }
}
