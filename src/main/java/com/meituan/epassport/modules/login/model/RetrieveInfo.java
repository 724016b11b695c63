/*
 * Holds a phone number, an intercode and the isWaiMaiLogin flag for a login request, and turns
 * them into the string map sent as request parameters. Instances come from the four-argument
 * constructor, which also passes a token and search mode up to BaseLoginInfo, or from
 * createMobile, which fills the fields through setters and reads the part type from the global
 * account parameters. createPostMap then reads those fields and the inherited part type back out,
 * so it should be called once the fields are filled.
 */
package com.meituan.epassport.modules.login.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

@Keep
public class RetrieveInfo extends BaseLoginInfo {
    /**
     * Static patch hook checked by the constructor and the request-building methods; when
     * PatchProxy.isSupport accepts a call, PatchProxy.accessDispatch handles it and the original
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String mobile;
    private int intercode;
    /**
     * Defaults to false; the four-argument constructor never sets it, so only createMobile or the
     * setter can turn it on.
     */
    private boolean isWaiMaiLogin;

    static {
        b.a("523b93f009e3d4d5f1efe95a139b7fec");
    }

    public RetrieveInfo() {
    }

    /**
     * super runs before the patch check, so even a patched call stores the token and search mode;
     * only the mobile and intercode assignments are skipped.
     */
    public RetrieveInfo(String mobile, int intercode, String ppToken, int searchWay) {
        super(ppToken, searchWay);
        Object[] objArr = {mobile, Integer.valueOf(intercode), ppToken, Integer.valueOf(searchWay)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "3dd1e384b37e3f22cd274ebce34e42c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "3dd1e384b37e3f22cd274ebce34e42c4");
            return;
        }
        this.intercode = intercode;
        this.mobile = mobile;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIntercode() {
        return this.intercode;
    }

    public void setIntercode(int intercode) {
        this.intercode = intercode;
    }

    public boolean isWaiMaiLogin() {
        return this.isWaiMaiLogin;
    }

    public void setWaiMaiLogin(boolean waiMaiLogin) {
        isWaiMaiLogin = waiMaiLogin;
    }

    /**
     * The part type is read from AccountGlobal at call time rather than passed in, so later
     * changes to the account parameters do not reach an instance already built.
     */
    public static RetrieveInfo createMobile(int intercode, String mobile, boolean isWaiMaiLogin) {
        Object[] objArr = {Integer.valueOf(intercode), mobile, Byte.valueOf(isWaiMaiLogin ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "5b4e0b9335a8d8bc20b438cf7ad0d306", 4611686018427387904L)) {
            return (RetrieveInfo) PatchProxy.accessDispatch(objArr, null, redirect, true, "5b4e0b9335a8d8bc20b438cf7ad0d306");
        }
        RetrieveInfo retrieveInfo = new RetrieveInfo();
        retrieveInfo.setIntercode(intercode);
        retrieveInfo.setMobile(mobile);
        retrieveInfo.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
        retrieveInfo.setWaiMaiLogin(isWaiMaiLogin);
        return retrieveInfo;
    }

    public Map<String, String> createPostMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "a59768f6a9d20d5298b103f0d3eeada6", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, redirect, false, "a59768f6a9d20d5298b103f0d3eeada6");
        }
        // The phone number goes in as-is, so a null mobile becomes a null map value, which HashMap
        // permits; the two ints are turned into text, for example intercode 86 becomes "86".
        Map<String, String> param = new HashMap<>();
        param.put("mobile", getMobile());
        param.put("part_type", String.valueOf(getPartType()));
        param.put("intercode", String.valueOf(getIntercode()));
        param.put("dynamic_bg_source", "");
        // The key is added only when the flag is true, with the key name repeated as its value;
        // when false it is left out entirely rather than sent as false.
        if (isWaiMaiLogin()) {
            param.put("isWaiMaiLogin", "isWaiMaiLogin");
        }
        return param;
    }
}
