/*
 * Supplies container info and a bundle version for one MRN context, built either from a fixed
 * MRNBundle or from a ReactApplicationContext. A constructor sets only one of the two fields and
 * leaves the other null. Both getters check mrnBundle first. Otherwise they look up the current
 * MRNInstance for the React context on every call, so the answer follows whichever instance is
 * current at that moment. getContainerInfo wraps the chosen name in an MRNContainerInfo, which
 * adds the debug flag to its config when that config is read.
 */
package com.meituan.android.mrn.module.msi;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.utils.MRNEngineUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.bean.ContainerInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class MRNContainerContextImpl implements IMRNContainerContext {

    static {
        Paladin.record(-8709826272983236946L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public ReactApplicationContext reactApplicationContext = null;
    public MRNBundle mrnBundle = null;

    public MRNContainerContextImpl(ReactApplicationContext reactApplicationContext) {
        ChangeQuickRedirect changeQuickRedirect = MRNContainerContextImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{reactApplicationContext}, this, changeQuickRedirect, 12376448)) {
            PatchProxy.accessDispatch(new Object[]{reactApplicationContext}, this, changeQuickRedirect, 12376448);
        } else {
            this.reactApplicationContext = reactApplicationContext;
        }
    }

    public MRNContainerContextImpl(MRNBundle mrnBundle) {
        ChangeQuickRedirect changeQuickRedirect = MRNContainerContextImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{mrnBundle}, this, changeQuickRedirect, 1954293)) {
            PatchProxy.accessDispatch(new Object[]{mrnBundle}, this, changeQuickRedirect, 1954293);
        } else {
            this.mrnBundle = mrnBundle;
        }
    }

    @Override
    public ContainerInfo getContainerInfo() {
        ChangeQuickRedirect changeQuickRedirect = MRNContainerContextImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7817586)) {
            return (ContainerInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7817586);
        }

        String containerName = "";
        // With a fixed bundle, its name is used as is, even if it is null or empty.
        if (this.mrnBundle != null) {
            containerName = this.mrnBundle.name;
        } else {
            MRNInstance mrnInstance = MRNEngineUtils.getCurrentMRNInstance(reactApplicationContext);
            // When there is no current instance, containerName stays the empty string it started
            // with.
            if (mrnInstance != null) {
                MRNBundle bundle = mrnInstance.bundle;
                // With this config switch on, a null bundle or an empty bundle name falls back to
                // the instance's currentBundleName. With it off, a null bundle leaves the name as
                // "" and an empty bundle name stays empty.
                if (MRNCommonConfig.getInstance().enableFixMsiContextBundleName()) {
                    containerName = bundle != null && !TextUtils.isEmpty(bundle.name) ? bundle.name : mrnInstance.currentBundleName;
                } else {
                    if (bundle != null) {
                        containerName = bundle.name;
                    }
                }
            }
        }
        // Version and type are fixed literals; only the name varies with the context.
        return new MRNContainerInfo("3.1249.203", "mrn", containerName);
    }

    @Override
    public String getBundleVersion() {
        ChangeQuickRedirect changeQuickRedirect = MRNContainerContextImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6389669)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6389669);
        }

        if (this.mrnBundle != null) {
            return this.mrnBundle.version;
        }
        // Unlike getContainerInfo, no config switch applies here. The instance's bundle is the
        // only source, and "" is returned when there is no instance or no bundle.
        MRNInstance mrnInstance = MRNEngineUtils.getCurrentMRNInstance(reactApplicationContext);
        MRNBundle bundle = mrnInstance == null ? null : mrnInstance.bundle;
        return bundle == null ? "" : bundle.version;
    }

    class MRNContainerInfo extends ContainerInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MRNContainerInfo(String version, String type, String name) {
            super(version, type, name);
            Object[] args = {MRNContainerContextImpl.this, version, type, name};
            ChangeQuickRedirect changeQuickRedirect = MRNContainerInfo.changeQuickRedirect;
            // The patch check runs after super(...), which Java requires to come first, so the
            // parent's setup has already happened even when a patch is dispatched.
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13852689)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13852689);
            }
        }

        @Override
        public Map<String, Object> getContainerConfig() {
            ChangeQuickRedirect changeQuickRedirect = MRNContainerInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2675819)) {
                return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2675819);
            }
            // Environments.getDebug() is read on every call and added under "isDebug" before the
            // parent's map is returned.
            addContainerConfig("isDebug", Environments.getDebug());
            return super.getContainerConfig();
        }
    }
}
