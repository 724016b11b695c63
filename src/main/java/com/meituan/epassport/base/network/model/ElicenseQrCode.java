/*
 * Serializable holder for three strings: a sequence, a mini program id and a QR code string; none
 * is checked or defaulted, so each stays null until set.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
public class ElicenseQrCode implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("f2ed92b513d313e0d442ab912e871a2a");
    }

    /**
     * These fields are public, so direct writes skip the setters but change the same values the
     * getters return.
     */
    public String sequence;
    public String miniProgramId;
    public String qrCodeStr;

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getQrCodeStr() {
        return qrCodeStr;
    }

    public void setQrCodeStr(String qrCodeStr) {
        this.qrCodeStr = qrCodeStr;
    }
}
