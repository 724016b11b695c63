/*
 * Holds the URI numbers of the authentication packets. Each response constant is its request plus
 * one, and the PUAuthXsid and PUAuthVisitor packet classes hard-code these same values in setUri.
 */
package com.sankuai.xm.proto.uauth;

public class UAuthUris {

    public static final int URI_UAUTH_USER_PASS_REQ = 6488065;//用户密码请求
    public static final int URI_UAUTH_USER_PASS_RES = 6488066;//用户密码应答

    public static final int URI_UAUTH_XSID_REQ = 6488067;//用户xsid刷新请求
    public static final int URI_UAUTH_XSID_RES = 6488068;//用户xsid刷新应答

    public static final int URI_UAUTH_LOGOUT_REQ = 6488069;//用户注销请求
    public static final int URI_UAUTH_LOGOUT_RES = 6488070;//用户注销应答

    /**
     * The clear-token request has no response constant, so the next number, 6488072, goes to the
     * visitor request.
     */
    public static final int URI_UAUTH_CLEAR_TOKEN_REQ = 6488071;//用户token 清除请求

    public static final int URI_UAUTH_VISITOR_REQ = 6488072;//访客请求

    public static final int URI_UAUTH_VISITOR_RES = 6488073;//访客应答
}
