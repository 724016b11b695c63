/*
 * Generic envelope for a business API reply, holding either a payload of type T or an Error
 * describing the failure; the Error's fields map to JSON keys through Gson's SerializedName.
 * isSuccess treats a reply as successful only when there is no error and the payload is present.
 * getErrorMsg and getErrorCode read the Error with fallbacks, so callers need not null-check it
 * first. Both the envelope and Error are Serializable, so instances can be passed wherever Java
 * serialization is used.
 */
package com.meituan.epassport.network.model;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.libcore.network.bean.VerifyTO;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public class BizApiResponse<T> implements Serializable {


    public static ChangeQuickRedirect changeQuickRedirect;
    private T data;
    private Error error;

    static {
        PaladinResolver.record("990502ce41167bb24690a5bc00c6557a");
    }

    public BizApiResponse() {
        Object[] objArr = new Object[0];
        // When PatchProxy handles this constructor, dispatch takes over and the null
        // initialisation below does not run; the fields still default to null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2c8223686dbf84cba90836ae82dbc3a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2c8223686dbf84cba90836ae82dbc3a1");
            return;
        }
        this.data = null;
        this.error = null;
    }

    public BizApiResponse(T data, Error error) {
        Object[] objArr = {data, error};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "29d3b723efeecdb8450864b671de4f4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "29d3b723efeecdb8450864b671de4f4a");
            return;
        }
        this.data = null;
        this.error = null;
        this.data = data;
        this.error = error;
    }

    public T getData() {
        return this.data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Error getError() {
        return this.error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public boolean isSuccess() {
        // Both conditions are required: a reply with neither error nor data, such as an empty JSON
        // object, counts as a failure, and so does one that carries both.
        return this.error == null && this.data != null;
    }

    public String getErrorMsg(@NonNull String defaultErrMsg) {
        Object[] objArr = {defaultErrMsg};
        // Returns defaultErrMsg when there is no error or when its message is null or empty; for
        // example, an error with message "" and a default of "Request failed" yields "Request
        // failed".
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d8472a2ec89de62c40a5ae91504b7830", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d8472a2ec89de62c40a5ae91504b7830") : (this.error == null || this.error.getMessage() == null || this.error.getMessage().length() == 0) ? defaultErrMsg : this.error.getMessage();
    }

    public int getErrorCode() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f9b260a546bbed2d94d22868a424baf0", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f9b260a546bbed2d94d22868a424baf0")).intValue();
        }
        // A return of 0 also means no error, so a server error whose code is 0 reads the same as a
        // successful reply.
        if (this.error != null) {
            return this.error.getCode();
        }
        return 0;
    }

    /**
     * Failure details parsed from the reply's error object; the JSON keys captcha_v_token,
     * maskmobile, request_code and verifyTO map onto the annotated fields, and the remaining
     * fields use their own names.
     */
    public static class Error implements Serializable {


        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("captcha_v_token")
        private String captchaToken;
        private int code;
        private String type;
        private String message;
        @SerializedName("verifyTO")
        private VerifyTO verifyTO;
        private String ticket;
        @SerializedName("maskmobile")
        private String maskMobile;
        @SerializedName("request_code")
        private String requestCode;

        /**
         * Fills every field except verifyTO and ticket, which get values only through
         * deserialization or, for verifyTO, setVerifyTO.
         */
        public Error(String captchaToken, int code, String maskMobile, String message, String type, String requestCode) {
            Object[] objArr = {captchaToken, new Integer(code), maskMobile, message, type, requestCode};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0c6739d59085d997f668ce41ba48530c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0c6739d59085d997f668ce41ba48530c");
                return;
            }
            this.captchaToken = captchaToken;
            this.code = code;
            this.maskMobile = maskMobile;
            this.message = message;
            this.type = type;
            this.requestCode = requestCode;
        }

        /**
         * Same as the six-argument form, with requestCode left null.
         */
        public Error(String captchaToken, int code, String maskMobile, String message, String type) {
            Object[] objArr = {captchaToken, new Integer(code), maskMobile, message, type};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0ce45593e22a88648b22241f8715aa76", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0ce45593e22a88648b22241f8715aa76");
                return;
            }
            this.captchaToken = captchaToken;
            this.code = code;
            this.maskMobile = maskMobile;
            this.message = message;
            this.type = type;
            this.requestCode = null;
        }

        /**
         * No-argument constructor that Gson can use when building an Error from JSON, leaving all
         * fields at their defaults.
         */
        public Error() {
        }

        public String getRequestCode() {
            return this.requestCode;
        }

        public void setRequestCode(String requestCode) {
            this.requestCode = requestCode;
        }

        public String getMaskMobile() {
            return this.maskMobile;
        }

        public void setMaskMobile(String maskMobile) {
            this.maskMobile = maskMobile;
        }

        public String getCaptchaToken() {
            return this.captchaToken;
        }

        public void setCaptchaToken(String captchaToken) {
            this.captchaToken = captchaToken;
        }

        public int getCode() {
            return this.code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getType() {
            return this.type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMessage() {
            return this.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public VerifyTO getVerifyTO() {
            return this.verifyTO;
        }

        public void setVerifyTO(VerifyTO verifyTO) {
            this.verifyTO = verifyTO;
        }

        /**
         * ticket has no setter and no constructor parameter, so within this class it is filled
         * only by deserialization.
         */
        public String getTicket() {
            return this.ticket;
        }

    }
}
