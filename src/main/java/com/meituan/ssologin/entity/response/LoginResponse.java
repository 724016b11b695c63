package com.meituan.ssologin.entity.response;

/**
 * Reply of the SSO server: a code (200 for success), a message, and the data of a success.
 */
public class LoginResponse {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The data of a login reply: the SSO id and ticket-granting cookie with their lifetimes, the
     * account, and, when the server asks for more (type "auth"), the ways left to verify the user.
     */
    public static class Data {
        private String ssoid;
        private String tgc;
        private String tgcCookieName;
        private int tgcCookieExpireTime;
        private long ssoIdExpireTime;
        private String account;
        private String firstLoginType;
        private String type;
        private String mobile;
        private String interCode;
        private java.util.List<String> authWay;
        private java.util.List<com.meituan.ssologin.entity.AuthFactor> factorList;
        private String authStyle;
        private String todoCheckUrl;
        private String redirectUrl;
        private String applyUrl;
        private String message;

        public String getSsoid() {
            return ssoid;
        }

        public void setSsoid(String ssoid) {
            this.ssoid = ssoid;
        }

        public String getTgc() {
            return tgc;
        }

        public void setTgc(String tgc) {
            this.tgc = tgc;
        }

        public String getTgcCookieName() {
            return tgcCookieName;
        }

        public void setTgcCookieName(String tgcCookieName) {
            this.tgcCookieName = tgcCookieName;
        }

        public int getTgcCookieExpireTime() {
            return tgcCookieExpireTime;
        }

        public void setTgcCookieExpireTime(int tgcCookieExpireTime) {
            this.tgcCookieExpireTime = tgcCookieExpireTime;
        }

        public long getSsoIdExpireTime() {
            return ssoIdExpireTime;
        }

        public void setSsoIdExpireTime(long ssoIdExpireTime) {
            this.ssoIdExpireTime = ssoIdExpireTime;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getFirstLoginType() {
            return firstLoginType;
        }

        public void setFirstLoginType(String firstLoginType) {
            this.firstLoginType = firstLoginType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getInterCode() {
            return interCode;
        }

        public void setInterCode(String interCode) {
            this.interCode = interCode;
        }

        public java.util.List<String> getAuthWay() {
            return authWay;
        }

        public void setAuthWay(java.util.List<String> authWay) {
            this.authWay = authWay;
        }

        public java.util.List<com.meituan.ssologin.entity.AuthFactor> getFactorList() {
            return factorList;
        }

        public void setFactorList(java.util.List<com.meituan.ssologin.entity.AuthFactor> factorList) {
            this.factorList = factorList;
        }

        public String getAuthStyle() {
            return authStyle;
        }

        public void setAuthStyle(String authStyle) {
            this.authStyle = authStyle;
        }

        public String getTodoCheckUrl() {
            return todoCheckUrl;
        }

        public void setTodoCheckUrl(String todoCheckUrl) {
            this.todoCheckUrl = todoCheckUrl;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public String getApplyUrl() {
            return applyUrl;
        }

        public void setApplyUrl(String applyUrl) {
            this.applyUrl = applyUrl;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
