/*
 * Defines integer error codes as public static final int constants, grouped by the channel that
 * reports them: Tunnel, DalaTunnel, AvatarTunnel, WNS and HTTP. The class holds no logic, and
 * callers compare a failure's code against these values. Each group keeps to its own negative
 * range. These are compile-time constants, so their values are inlined into callers, and changing
 * one means recompiling those callers.
 */
package com.dianping.nvnetwork;

import com.meituan.robust.ChangeQuickRedirect;

public class ErrorCode {
    //Tunnel err code
    public static final int CODE_CIP_CANCEL = 599;
    public static final int CODE_ERROR_INNER = -170;
    public static final int CODE_CANCEL_STATUS = -171;
    public static final int CODE_CIP_TIMEOUT = -172;
    public static final int CODE_ERROR_CONTENT_LENGTH_OVERFLOW = -173;


    // DalaTunnel err code
    public static final int TUNNEL_CODE_EXIT = -150; // tunnel已关闭
    /**
     * The DalaTunnel connection-state codes use -150 through -158.
     */
    public static final int TUNNEL_CODE_NO_CONNECTED = -150; // tunnel未建立连接
    public static final int TUNNEL_CODE_BREAK = -152; // tunnel不可用（处于断开状态）
    public static final int TUNNEL_CODE_TIMEOUT = -151; // 超时
    public static final int TUNNEL_CODE_SEND_FAIL = -154; // 发送失败
    public static final int TUNNEL_CODE_SEND_FULL = -155; // 发送缓冲区已满
    public static final int TUNNEL_CODE_READ_FAIL = -156; // 接收失败
    public static final int TUNNEL_CODE_WAIT_TIME = -157; // 等待超时
    public static final int TUNNEL_CODE_PING_TIMEOUT = -158; // ping后后台返回Pong超时

    /**
     * These request and security failures use -140 to -148, and the server-side ones below use
     * -160 to -168.
     */
    public static final int TUNNEL_CODE_ERROR_EXCEPTION = -144;
    public static final int TUNNEL_CODE_ERROR_TIMEOUT = -143; // 请求超时
    public static final int TUNNEL_CODE_ERROR_B2NOEXIST = -142;
    public static final int TUNNEL_CODE_ERROR_TIDNOEXIST = -141;
    public static final int TUNNEL_CODE_ERROR_B2EXPIRED = -140;
    public static final int TUNNEL_CODE_ERROR_DECODING = -148;
    /**
     * This code sits among the DalaTunnel codes but uses -389, well outside the ranges of its
     * neighbours.
     */
    public static final int CODE_ERROR_REFUSE = -389;
    public static final int TUNNEL_CODE_ERROR_SIGNKEY = -147; // 解码sign key失败
    public static final int TUNNEL_CODE_NO_SECURE = -146; // tunnel安全信道未建立
    public static final int TUNNEL_CODE_ERROR_CREATEKEY = -145; // 密钥生成失败
    public static final int TUNNEL_CODE_SERVER_ERROR = -160; // 服务端错误
    public static final int TUNNEL_CODE_SERVER_SEND_ERROR = -162; // 服务端发送失败
    public static final int TUNNEL_CODE_SERVER_FULL = -167;
    public static final int TUNNEL_CODE_SERVER_NOT_SUPPORTED = -168;


    // AvatarTunnel err code
    public static final int UTN_CODE_TUNNEL_NOT_AVAILABLE = -181; // TUNNEL不可用
    /**
     * The AvatarTunnel codes use -181 to -189, which is kept apart from the Tunnel range of -170
     * to -173.
     */
    public static final int UTN_CODE_MALFORMED_RESPONSE = -182; // TUNNEL返回malformed response
    public static final int UTN_CODE_TIMEOUT_SEND = -185; // 请求包发送超时
    public static final int UTN_CODE_TIMEOUT_RECV = -186; // 回包接收超时
    public static final int UTN_CODE_TIMEOUT_SERVER = -188; // 服务器返回超时
    public static final int UTN_CODE_UNKNOWN = -189; // 未知异常

    //WNS ERROR CODE:
    public static final int WNS_CODE_RESULT_NO_APP_ROUTE = -250;
    /**
     * The WNS codes cover -250 to -258 but are not listed in numeric order, since -251 and -253
     * appear further down.
     */
    public static final int WNS_CODE_RESULT_APP_SHUNDOWN = -252;
    public static final int WNS_CODE_RESULT_SDK_VERIFY_FAIL = -254;
    public static final int WNS_CODE_RESULT_CMD_INVALID = -255;
    public static final int WNS_CODE_RESULT_NO_CMD = -256;
    public static final int WNS_CODE_STATUS_CODE_ERROR = -257;
    public static final int WNS_CODE_RESULT_APP_TIMEOUT = -251;
    public static final int WNS_CODE_RESULT_APP_DECODER_FAIL = -253;
    public static final int WNS_CODE_NOT_INIT_OR_START = -258;

    //HTTP
    public static final int HTTP_CODE_CANCEL = -304;
    /**
     * These HTTP send and read failures use -102 to -106, while HTTP_CODE_CANCEL above uses -304.
     */
    public static final int HTTP_CODE_CANNOT_SEND_REQUEST = -102;
    public static final int HTTP_CODE_SENDING_REQUEST_CONNECTION_TIMEOUT = -103;
    public static final int HTTP_CODE_SENDING_REQUEST_SOCKET_TIMEOUT = -104;
    public static final int HTTP_CODE_SENDING_REQUEST = -105;
    public static final int HTTP_CODE_READ_STREAM = -106;

    /**
     * This static field of the imported redirect type stays null until something assigns it, and
     * nothing in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
