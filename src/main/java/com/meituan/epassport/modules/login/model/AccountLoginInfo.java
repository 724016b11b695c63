/*
 * Holds account-and-password login input and turns it into the form fields of a login request. The
 * createAccount factories fill the fields through setters and copy the part type from
 * AccountGlobal's account params. createPostMap then writes the fields under fixed keys. Captcha
 * and partType come from BaseLoginInfo, but only partType is written to the map here.
 */
package com.meituan.epassport.modules.login.model;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

@Keep
public class AccountLoginInfo extends BaseLoginInfo {

    static {
        PaladinResolver.register("b7d003bc09f44efba15ed46e64d3f1e5");
    }

    private String partKey;
    private String login;
    private String password;
    /**
     * Sent as its decimal string under "remember_password". The four-argument factory sets it to
     * 0.
     */
    private int rememberPwd;
    private boolean isWaiMaiLogin;
    /**
     * Sent under "pthd" only when non-empty. Only the six-argument factory sets it, from its
     * tenantId argument.
     */
    private String pthd;

    public AccountLoginInfo() {
    }

    /**
     * The argument order here is login then partKey, unlike the factories, which take partKey
     * first. isWaiMaiLogin stays false and pthd stays null.
     */
    public AccountLoginInfo(String login, String partKey, String password, String captcha, int partType, int rememberPwd) {
        super(captcha, partType);
        Object[] args = {login, partKey, password, captcha, partType, rememberPwd};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d74888316c31e4fc05f4feeef6edbbdc",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d74888316c31e4fc05f4feeef6edbbdc");
            return;
        }
        this.login = login;
        this.partKey = partKey;
        this.password = password;
        this.rememberPwd = rememberPwd;
    }

    public int getRememberPwd() {
        return rememberPwd;
    }

    public void setRememberPwd(int rememberPwd) {
        this.rememberPwd = rememberPwd;
    }

    public String getPartKey() {
        return partKey;
    }

    public void setPartKey(String partKey) {
        this.partKey = partKey;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isWaiMaiLogin() {
        return isWaiMaiLogin;
    }

    public void setWaiMaiLogin(boolean waiMaiLogin) {
        isWaiMaiLogin = waiMaiLogin;
    }

    public String getPthd() {
        return pthd;
    }

    public void setPthd(String pthd) {
        this.pthd = pthd;
    }

    @NonNull
    public Map<String, String> createPostMap() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "69ff24bd86fa639690e4292c2c27769f",
                4611686018427387904L)) {
            return (Map<String, String>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "69ff24bd86fa639690e4292c2c27769f");
        }
        // Delegates with a fresh map, so the caller gets a map holding only this object's fields.
        return createPostMap(new HashMap<String, String>());
    }

    @NonNull
    public Map<String, String> createPostMap(Map<String, String> baseMap) {
        Object[] args = {baseMap};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "05c4600b2c6053bd52d973c1c3b569d3",
                4611686018427387904L)) {
            return (Map<String, String>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "05c4600b2c6053bd52d973c1c3b569d3");
        }
        if (baseMap == null) {
            baseMap = new HashMap<>();
        }
        baseMap.put("part_key", getPartKey());
        baseMap.put("part_type", String.valueOf(getPartType()));
        baseMap.put("login", getLogin());
        baseMap.put("password", getPassword());
        baseMap.put("remember_password", String.valueOf(getRememberPwd()));
        // The key and the value are both the literal "isWaiMaiLogin". When the flag is false the
        // key is left out, not sent as "false".
        if (isWaiMaiLogin()) {
            baseMap.put("isWaiMaiLogin", "isWaiMaiLogin");
        }
        // A null or empty pthd leaves the key out entirely.
        if (!TextUtils.isEmpty(getPthd())) {
            baseMap.put("pthd", getPthd());
        }
        return baseMap;
    }

    @NonNull
    public static AccountLoginInfo createAccount(String partKey, String login, String password, boolean isWaiMai) {
        // The boolean is boxed as Byte 1 or 0 for the patch argument array. The same encoding
        // appears in every factory.
        Object[] args = {partKey, login, password, Byte.valueOf(isWaiMai ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "c5c77e60dc5a5f004d3d950f20acfac9",
                4611686018427387904L)) {
            return (AccountLoginInfo) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "c5c77e60dc5a5f004d3d950f20acfac9");
        }
        // Same as the five-argument factory with keepPwd 0, so remember_password is sent as "0".
        return createAccount(partKey, login, password, 0, isWaiMai);
    }

    @NonNull
    public static AccountLoginInfo createAccount(String partKey, String login, String password, int keepPwd, boolean isWaiMai) {
        Object[] args = {partKey, login, password, keepPwd, Byte.valueOf(isWaiMai ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "3bf54818dae57032ab1ff2b07f1f6089",
                4611686018427387904L)) {
            return (AccountLoginInfo) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "3bf54818dae57032ab1ff2b07f1f6089");
        }
        AccountLoginInfo baseInfo = new AccountLoginInfo();
        baseInfo.setPartKey(partKey);
        baseInfo.setLogin(login);
        baseInfo.setPassword(password);
        baseInfo.setRememberPwd(keepPwd);
        baseInfo.setWaiMaiLogin(isWaiMai);
        // Part type is not taken from the caller. It is read from the global account params when
        // the object is created, and the int is copied, so later changes there do not reach this
        // object.
        baseInfo.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
        return baseInfo;
    }


    @NonNull
    public static AccountLoginInfo createAccount(String partKey, String login, String password, String tenantId, int keepPwd, boolean isWaiMai) {
        Object[] args = {partKey, login, password, tenantId, keepPwd, Byte.valueOf(isWaiMai ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "cc386194822d2651069d561d0bc27d6d",
                4611686018427387904L)) {
            return (AccountLoginInfo) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "cc386194822d2651069d561d0bc27d6d");
        }
        AccountLoginInfo baseInfo = new AccountLoginInfo();
        baseInfo.setPartKey(partKey);
        baseInfo.setLogin(login);
        baseInfo.setPassword(password);
        baseInfo.setRememberPwd(keepPwd);
        baseInfo.setWaiMaiLogin(isWaiMai);
        baseInfo.setPthd(tenantId);
        baseInfo.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
        return baseInfo;
    }

    /**
     * Static hook read by every PatchProxy check in this class, including the static factories.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
