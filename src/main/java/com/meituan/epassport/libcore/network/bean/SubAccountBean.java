/*
 * Holds the parsed result of a sub-account response: Gson fills each private field from the JSON
 * key named in its @SerializedName, and Java serialization can carry the whole object between
 * components. In EPassportApi, signUpSub returns the outer object inside a BizApiResponse, while
 * querySubAccInfo returns only the nested account bean. Two setters in the nested bean, setId and
 * setDpID, first ask PatchProxy whether a replacement body exists and only assign the field when
 * none does.
 */
package com.meituan.epassport.libcore.network.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Pairs the verification data with the account record; either field stays null when its key is
 * absent from the response.
 */
public class SubAccountBean implements Serializable{
    static {
        b.a("91468067bbb5c317396ba324bedd73e4");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("verifyTO")
    private VerifyTO mVerifyTO;

    @SerializedName("bizAcctInfoTO")
    private BizAcctInfoTOBean mBizAcctInfoTO;

    public VerifyTO getVerifyTO() {
        return mVerifyTO;
    }

    public void setVerifyTO(VerifyTO verifyTO) {
        mVerifyTO = verifyTO;
    }

    public BizAcctInfoTOBean getBizAcctInfoTO() {
        return mBizAcctInfoTO;
    }

    public void setBizAcctInfoTO(BizAcctInfoTOBean bizAcctInfoTO) {
        mBizAcctInfoTO = bizAcctInfoTO;
    }

    /**
     * Static nested class, so it can be built and deserialized on its own, as querySubAccInfo
     * does. It also implements Serializable because the outer object's field holds it.
     */
    public static class BizAcctInfoTOBean implements Serializable{

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Gson writes these long fields directly, so an id beyond the int range survives parsing
         * even though setId and setDpID only accept an int.
         */
        @SerializedName("id")
        private long mId;

        @SerializedName("dpID")
        private long mDpID;

        @SerializedName("login")
        private String mLogin;

        @SerializedName("name")
        private String mName;

        @SerializedName("phone")
        private String mPhone;

        @SerializedName("interCode")
        private String mInterCode;

        /**
         * Primitive fields keep their defaults when the JSON omits the key: 0 for status and
         * partType, false for needChangePassword.
         */
        @SerializedName("status")
        private int mStatus;

        @SerializedName("partType")
        private int mPartType;

        @SerializedName("partKey")
        private String mPartKey;

        /**
         * Times stay as the raw strings from the response, and no parsing happens here.
         */
        @SerializedName("createTime")
        private String mCreateTime;

        @SerializedName("modifyTime")
        private String mModifyTime;

        @SerializedName("needChangePassword")
        private boolean mNeedChangePassword;

        public long getId() {
            return mId;
        }

        public void setId(int id) {
            Object[] params = {new Integer(id)};
            // The static field is copied once, so the support check and the dispatch both see the
            // same reference.
            ChangeQuickRedirect changeQuickRedirect = BizAcctInfoTOBean.changeQuickRedirect;
            // Robust hot-patch dispatch
            if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "311ed5d3333ad8937686e0377b813d7e",
                    4611686018427387904L)) {
                // When a patch handles the call, it receives the boxed argument and the early
                // return skips the local assignment.
                PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "311ed5d3333ad8937686e0377b813d7e");
                return;
            }
            // The int widens to long, so setId(42) stores 42L.
            mId = id;
        }

        public long getDpID() {
            return mDpID;
        }

        public void setDpID(int dpID) {
            Object[] params = {new Integer(dpID)};
            ChangeQuickRedirect changeQuickRedirect = BizAcctInfoTOBean.changeQuickRedirect;
            // Robust hot-patch dispatch
            if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "6abf87fcc60ef8d4ed9602ae58b70dab",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "6abf87fcc60ef8d4ed9602ae58b70dab");
                return;
            }
            // The same widening as in setId applies, so setDpID(7) stores 7L.
            mDpID = dpID;
        }

        public String getLogin() {
            return mLogin;
        }

        public void setLogin(String login) {
            mLogin = login;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getPhone() {
            return mPhone;
        }

        public void setPhone(String phone) {
            mPhone = phone;
        }

        public String getInterCode() {
            return mInterCode;
        }

        public void setInterCode(String interCode) {
            mInterCode = interCode;
        }

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int status) {
            mStatus = status;
        }

        public int getPartType() {
            return mPartType;
        }

        public void setPartType(int partType) {
            mPartType = partType;
        }

        public String getPartKey() {
            return mPartKey;
        }

        public void setPartKey(String partKey) {
            mPartKey = partKey;
        }

        public String getCreateTime() {
            return mCreateTime;
        }

        public void setCreateTime(String createTime) {
            mCreateTime = createTime;
        }

        public String getModifyTime() {
            return mModifyTime;
        }

        public void setModifyTime(String modifyTime) {
            mModifyTime = modifyTime;
        }

        public boolean isNeedChangePassword() {
            return mNeedChangePassword;
        }

        public void setNeedChangePassword(boolean needChangePassword) {
            mNeedChangePassword = needChangePassword;
        }
    }
}
