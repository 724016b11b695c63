/*
 * Holds the live module's settings, filled in through the nested Builder. Builder creates one
 * MTLiveConfig up front and writes its private fields through the static setEnabled and
 * setReporter helpers. build hands back that same instance, so setters called after build still
 * change the returned config. Builder.setReporter also passes the listener, wrapped in a
 * ReportAdapter, to QosMonitor through a static call before recording it on the config.
 */
package com.sankuai.meituan.mtlive;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtlive.common.report.ReportAdapter;
import com.sankuai.meituan.mtlive.common.report.ReportListener;
import com.sankuai.meituan.mtlive.init.LiveLicense;
import com.sankuai.meituan.mtlive.init.UgcLicense;
import com.sankuai.meituan.mtliveqos.QosMonitor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Settings built through Builder. Nothing in this class assigns the short-video licence
 * (initConfig) or the live licence (initializer), so their getters return null for a config made
 * here.
 */
public class MTLiveConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean enabled;
    private UgcLicense initConfig;
    private LiveLicense initializer;
    private ReportListener reporter;

    /**
     * Source-only retention: the annotation is discarded at compile time and cannot be read by
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EngineType {
    }

    /**
     * Static so that Builder can assign the private field; it returns the value it stored.
     */
    public static ReportListener setReporter(MTLiveConfig mTLiveConfig, ReportListener reportListener) {
        mTLiveConfig.reporter = reportListener;
        return reportListener;
    }

    public static boolean setEnabled(MTLiveConfig mTLiveConfig, boolean z) {
        mTLiveConfig.enabled = z;
        return z;
    }

    /**
     * A new one-element array is made on each call, so a caller that changes it does not affect
     * other callers.
     */
    public static int[] defaultTypes() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6c0bb0cca48aa9237c781354eed8d82a", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6c0bb0cca48aa9237c781354eed8d82a");
        }
        return new int[]{0};
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MTLiveConfig config;

        public Builder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Builder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d3a109493eee7f462ff22abf9ac0c1a9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d3a109493eee7f462ff22abf9ac0c1a9");
                return;
            }
            this.config = new MTLiveConfig();
        }

        public Builder setEnabled(boolean z) {
            Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5f543aa19149bbc733514b9148939233", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5f543aa19149bbc733514b9148939233");
            }
            MTLiveConfig.setEnabled(this.config, z);
            return this;
        }

        public Builder setReporter(ReportListener reportListener) {
            Object[] objArr = {reportListener};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c05f105ee2791279212ecc916f9b3fec", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c05f105ee2791279212ecc916f9b3fec");
            }
            // QosMonitor is set through a static call separate from this config, so its reporter
            // changes even if the built config is never used.
            QosMonitor.setReporter(new ReportAdapter(reportListener));
            MTLiveConfig.setReporter(this.config, reportListener);
            return this;
        }

        /**
         * Nothing is copied or checked: enabled stays false and reporter stays null unless their
         * setters were called.
         */
        public MTLiveConfig build() {
            return this.config;
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public UgcLicense getInitComponent() {
        return this.initConfig;
    }

    public LiveLicense getInitModule() {
        return this.initializer;
    }

    static {
        Paladin.record("ff52b38de741d19cda1f9b8f1b383254");
    }
}
