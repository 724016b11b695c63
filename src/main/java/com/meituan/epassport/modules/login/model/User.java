/*
 * Carries the account identity, session tokens and profile details of a logged-in user as a
 * Serializable bean, with Gson annotations mapping JSON keys onto its fields. The four value
 * constructors each fill a different subset of fields and leave the rest at null or zero; two of
 * them first delegate to a shorter constructor and then add one more field. Fields that no
 * constructor touches can be filled only through setters or deserialization. isWeakPassword turns
 * the stored integer flag into a boolean, and toString prints nearly every field in a fixed order.
 */
package com.meituan.epassport.modules.login.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@Keep
public class User implements Serializable {
    /**
     * Static patch hook; each constructor and toString ask PatchProxy.isSupport first and, when it
     * accepts, hand the call to PatchProxy.accessDispatch and skip their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson reads and writes this field under the JSON key given in SerializedName instead of the
     * Java name; the other annotated fields follow the same rule, while unannotated ones such as
     * login use their field name.
     */
    @SerializedName("bizacctid")
    private int bizAcctId;

    @SerializedName("part_type")
    private int partType;

    @SerializedName("part_key")
    private String partKey;

    private String login;

    /**
     * Stored as an int rather than a boolean; isWeakPassword treats exactly 1 as true and every
     * other value, including 0 and 2, as false.
     */
    @SerializedName("isweakpassword")
    private int isWeakPassword;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("expire_in")
    private int expireIn;

    @SerializedName("refresh_in")
    private int refreshIn;

    /**
     * No constructor sets the three sensitivity ints, so they stay 0 unless a setter or
     * deserialization fills them.
     */
    private int loginSensitive;

    private int nameSensitive;

    private int contactSensitive;

    private String name;

    private String contact;

    private String password;

    /**
     * Not printed by toString; the setter keeps the given list reference and the getter returns
     * that same list, so a caller that changes it changes this user's list.
     */
    private List<Integer> bgSources;

    static {
        b.a("fe2b27c8a0562d6bf1c31e3ae243ddb0");
    }

    /**
     * Leaves every field at null or zero for setters or a deserializer to fill.
     */
    public User() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getLoginSensitive() {
        return this.loginSensitive;
    }

    public void setLoginSensitive(int loginSensitive) {
        this.loginSensitive = loginSensitive;
    }

    public int getNameSensitive() {
        return this.nameSensitive;
    }

    public void setNameSensitive(int nameSensitive) {
        this.nameSensitive = nameSensitive;
    }

    public int getContactSensitive() {
        return this.contactSensitive;
    }

    public void setContactSensitive(int contactSensitive) {
        this.contactSensitive = contactSensitive;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Fills the identity fields and the access token only; refreshToken, expireIn and refreshIn
     * stay at their defaults. If a patch takes the call, none of these fields are set here.
     */
    public User(int bizAcctId, int partType, String partKey, String accessToken, String login, int isWeakPassword) {
        Object[] objArr = {Integer.valueOf(bizAcctId), Integer.valueOf(partType), partKey, accessToken, login, Integer.valueOf(isWeakPassword)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "6e233f935d29466b0adb5149f313c6bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "6e233f935d29466b0adb5149f313c6bd");
            return;
        }
        this.bizAcctId = bizAcctId;
        this.partType = partType;
        this.partKey = partKey;
        this.accessToken = accessToken;
        this.login = login;
        this.isWeakPassword = isWeakPassword;
    }

    /**
     * this(...) runs first, so the six shared fields are set, or patched, before this
     * constructor's own patch check; a patched call here skips only the name assignment.
     */
    public User(int bizAcctId, int partType, String partKey, String accessToken, String login, int isWeakPassword, String name) {
        this(bizAcctId, partType, partKey, accessToken, login, isWeakPassword);
        Object[] objArr = {Integer.valueOf(bizAcctId), Integer.valueOf(partType), partKey, accessToken, login, Integer.valueOf(isWeakPassword), name};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "812e169c2be73a50402026a4f3c29795", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "812e169c2be73a50402026a4f3c29795");
            return;
        }
        this.name = name;
    }

    /**
     * The parameter order differs from the six-argument form: login comes before isWeakPassword
     * and accessToken after it, so switching between these constructors needs the arguments
     * reordered.
     */
    public User(int bizAcctId, int partType, String partKey, String login, int isWeakPassword, String accessToken, String refreshToken, int expireIn, int refreshIn) {
        Object[] objArr = {Integer.valueOf(bizAcctId), Integer.valueOf(partType), partKey, login, Integer.valueOf(isWeakPassword), accessToken, refreshToken, Integer.valueOf(expireIn), Integer.valueOf(refreshIn)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "13ab2d7a63d341048ffe07e877c124bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "13ab2d7a63d341048ffe07e877c124bd");
            return;
        }
        this.bizAcctId = bizAcctId;
        this.partType = partType;
        this.partKey = partKey;
        this.login = login;
        this.isWeakPassword = isWeakPassword;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expireIn = expireIn;
        this.refreshIn = refreshIn;
    }

    /**
     * Chains like the seven-argument form: the nine-argument constructor fills the session fields,
     * then this body adds only the password.
     */
    public User(int bizAcctId, int partType, String partKey, String login, int isWeakPassword, String accessToken, String refreshToken, int expireIn, int refreshIn, String password) {
        this(bizAcctId, partType, partKey, login, isWeakPassword, accessToken, refreshToken, expireIn, refreshIn);
        Object[] objArr = {Integer.valueOf(bizAcctId), Integer.valueOf(partType), partKey, login, Integer.valueOf(isWeakPassword), accessToken, refreshToken, Integer.valueOf(expireIn), Integer.valueOf(refreshIn), password};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "4212d226f4f831d39e1a8feb1bc2ee28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "4212d226f4f831d39e1a8feb1bc2ee28");
            return;
        }
        this.password = password;
    }

    public int getBizAcctId() {
        return this.bizAcctId;
    }

    public void setBizAcctId(int bizAcctId) {
        this.bizAcctId = bizAcctId;
    }

    public String getPartKey() {
        return this.partKey;
    }

    public void setPartKey(String partKey) {
        this.partKey = partKey;
    }

    public int getPartType() {
        return this.partType;
    }

    public void setPartType(int partType) {
        this.partType = partType;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getLogin() {
        return this.login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public int getIsWeakPassword() {
        return this.isWeakPassword;
    }

    public void setIsWeakPassword(int isWeakPassword) {
        this.isWeakPassword = isWeakPassword;
    }

    /**
     * For example a stored value of 1 gives true and 0 gives false, while getIsWeakPassword still
     * returns the raw int.
     */
    public boolean isWeakPassword() {
        return this.isWeakPassword == 1;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getExpireIn() {
        return this.expireIn;
    }

    public void setExpireIn(int expireIn) {
        this.expireIn = expireIn;
    }

    public int getRefreshIn() {
        return this.refreshIn;
    }

    public void setRefreshIn(int refreshIn) {
        this.refreshIn = refreshIn;
    }

    public String getContact() {
        return this.contact;
    }

    public void setBgSources(List<Integer> bgSources) {
        this.bgSources = bgSources;
    }

    public List<Integer> getBgSources() {
        return this.bgSources;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "639dd6523fe8ba8d5b8982c4184480a9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, redirect, false, "639dd6523fe8ba8d5b8982c4184480a9");
        }
        // String fields are wrapped in single quotes and null ones print as 'null'; the fields
        // appear in a fixed order ending with password, and bgSources is not included.
        return "User{bizAcctId=" + this.bizAcctId + ", partType=" + this.partType + ", partKey='" + this.partKey + '\'' + ", login='" + this.login + '\'' + ", isWeakPassword=" + this.isWeakPassword + ", accessToken='" + this.accessToken + '\'' + ", refreshToken='" + this.refreshToken + '\'' + ", expireIn=" + this.expireIn + ", refreshIn=" + this.refreshIn + ", loginSensitive=" + this.loginSensitive + ", nameSensitive=" + this.nameSensitive + ", contactSensitive=" + this.contactSensitive + ", name='" + this.name + '\'' + ", contact='" + this.contact + '\'' + ", password='" + this.password + '\'' + '}';
    }
}
