/*
 * Integer error codes for the network layer: a few client-side codes, a -5xx block named after
 * Java networking and SSL exception types, and one catch-all. Codes written as a sum come out one
 * above the literal: OTHER_HTTP_ERROR is -1000, CLIENT_REQUEST_PARAM_ERROR is -1001,
 * SOCKET_TIME_OUT is -103 and UnknownException is -599.
 */
package com.sankuai.xm.network;

public class HttpConst {

    /** 其他http错误
     */
    public static final int OTHER_HTTP_ERROR = -1001 + 1;
    /** 客户端请求参数错误
     */
    public static final int CLIENT_REQUEST_PARAM_ERROR = -1002 + 1;
    /** 客户端解析错误
     */
    public static final int CLIENT_PARSE_ERROR = 5000;

    /**客户端请求超时
     */
    public static final int SOCKET_TIME_OUT = -104 + 1;

    // --------------- http原始错误--------------

    /** Scoket 原始 IO错误
     */
    public static final int IOException = -500;
    /** Scoket 错误
     */
    public static final int SocketException = -501;
    /** Server 连接失败
     */
    public static final int ConnectException = -503;
    /**
     * These codes follow java.net exception types. BindException's -502 is listed last but fills
     * the slot between -501 and -503, and no code here takes -509.
     */
    public static final int HttpRetryException = -504;
    public static final int MalformedURLException = -505;
    public static final int NoRouteToHostException = -506;
    public static final int PortUnreachableException = -507;
    public static final int ProtocolException = -508;
    public static final int BindException = -502;
    /** Server 域名无法解析
     */
    public static final int UnknownHostException = -510;
    public static final int UnknownServiceException = -511;
    /**
     * SSL failures take their own run from -551 to -555, apart from the -50x java.net block.
     */
    public static final int SSLException = -551;
    public static final int SSLHandshakeException = -552;
    public static final int SSLKeyException = -553;
    public static final int SSLPeerUnverifiedException = -554;
    public static final int SSLProtocolException = -555;

    /** 未知错误
     */
    public static final int UnknownException = -600 + 1;

}
