/*
 * The data part of a response, carrying a NeedVerify, a mobile number, a ticket and an
 * ElicenseQrCode. The first three fields have getters and setters; elicenseQrCode has only a
 * getter.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class DataBaseModel implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reached only through getNeedVerity and setNeedVerity, spelled that way, so callers must use
     * those names.
     */
    private NeedVerify needVerify;

    private String mobile;
    private String ticket;
    /** The e-licence mini program to open when the server asks for that verification (code 2029). */
    private ElicenseQrCode elicenseQrCode;

    static {
        b.a("289bfa1f4466f1b4c6052ef8f550b7df");
    }

    public NeedVerify getNeedVerity() {
        return needVerify;
    }

    public void setNeedVerity(NeedVerify needVerify) {
        this.needVerify = needVerify;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    /**
     * No setter is declared, so within this class the field stays null unless it is filled without
     * going through these methods.
     */
    public ElicenseQrCode getElicenseQrCode() {
        return elicenseQrCode;
    }
}
