/*
 * Serializable container that joins one entry configuration, a numeric wallet id and a list of
 * cube configurations. Both nested types are Serializable too, so the whole object serializes as
 * long as the list implementation does. Only setMwalletId is routed through PatchProxy; when the
 * patch takes over, the field is left unchanged.
 */
package com.meituan.android.mwalletentrance.bean;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@Keep
public class MWalletEntrance implements Serializable {

    private WalletEntryConfig entryConfig;

    /**
     * Defaults to 0 until setMwalletId assigns it.
     */
    private long mwalletId;

    private List<CubeConfig> cubeConfigList;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = 1030298932567911465L;

    public WalletEntryConfig getEntryConfig() {
        return entryConfig;
    }

    public void setEntryConfig(WalletEntryConfig entryConfig) {
        this.entryConfig = entryConfig;
    }

    public long getMwalletId() {
        return mwalletId;
    }

    public void setMwalletId(long mwalletId) {
        if (PatchProxy.isSupport(new Object[]{new Long(mwalletId)}, this, changeQuickRedirect, false, "96ea1ac8cba39b6bd8c9b039335f22ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(mwalletId)}, this, changeQuickRedirect, false, "96ea1ac8cba39b6bd8c9b039335f22ae");
            return;
        }
        this.mwalletId = mwalletId;
    }

    public List<CubeConfig> getCubeConfigList() {
        return cubeConfigList;
    }

    public void setCubeConfigList(List<CubeConfig> cubeConfigList) {
        this.cubeConfigList = cubeConfigList;
    }
}
