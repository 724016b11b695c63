/*
 * Defines the numeric message codes exchanged with a TV and the sending operations a transport
 * must provide. Codes in the 1000s cover connection control, those in the 2000s carry display
 * data.
 */
package com.dianping.horai.utils.tvconnect.sender;

public interface ITVDataSender {
    void setReply(ITVReply tvReply);

    /**
     * 1001
     * 向服务器请求数据
     */
    int SOCKET_CODE_SEND_SHOP_VERSION = 1001;
    /**
     * Connection-state codes with no send method here; they travel alongside 1001 and 1003.
     */
    int SOCKET_CODE_CONNECTED = 1002;
    /**
     * 1003
     * 断开连接
     */
    int SOCKET_CODE_SEND_DISCONNECT = 1003;
    int SOCKET_CODE_ALREADY_CONNECTED = 1004;
    int SOCKET_CODE_MD5_ERROR = 1005;

    /**
     * 2001
     * 排队信息列表
     */
    int SOCKET_CODE_SEND_QUEUELIST = 2001;
    /**
     * 2002
     * 下发配置信息
     */
    int SOCKET_CODE_SEND_CONFIG = 2002;
    /**
     * 2003
     * 贴士
     */
    int SOCKET_CODE_SEND_TIPLIST = 2003;
    /**
     * 2004
     * 字体大小配置信息
     */
    int CODE_FONT_CONFIG = 2004;
    /**
     * 2005
     * 点餐二维码
     */
    int CODE_SHOW_QRCODE = 2005;
    /**
     * 2006
     * 发送排队信息
     */
    int SOCKET_CODE_SEND_QUEUE = 2006;
    /**
     * 2007
     * 回复心跳
     */
    int SOCKET_CODE_SEND_REPLAY_HEART = 2007;


    /**
     * 2008
     * 发送时间测试
     */
    int CODE_SEND_TIME_TEST = 2008;
    /**
     * 2010
     * 断开连接
     */
    int CODE_TV_DISCONNECT = 2010;
    /**
     * 2011
     * 默菜配置信息
     */
    int CODE_RECOMMAND = 2011;
    /**
     * 2012
     * call号配置
     */
    int CODE_CALL_NUM = 2012;
    /**
     * 2013
     * 跳转叫号界面
     */
    int CODE_CHECKOUT_CALL_PACKAGE = 2013;
    /**
     * 2014
     * 停止播放call号
     */
    int CODE_STOP_CALL_NUM = 2014;
    /**
     * 2015
     * 播放视频配置
     */
    int CODE_VIDEOS = 2015;
    /**
     * 2016
     * 电视端返回播放的列表
     */
    int CODE_VIDEO_FROM_TV = 2016;

    //获得店连接到电视上的时候
    void sendShopInfoTo2TV();

    //获取电视信息给app端，那么就要告诉app端我的电视信息，包含版本号
    void sendTVVersionInfo2TV();

    //发送排队信息列表
    void sendQueueInfoList();

    /**
     * In the Bluetooth sender this string is passed as the id argument of the matching getter.
     */
    void sendConfig(String s);

    void sendTips(String s);

    void sendFontSize(String s);

    void sendQRCodeConfig(String s);

    /**
     * The Bluetooth sender passes isOpen as the getter's from flag.
     */
    void sendRecommand(boolean isOpen, String tag, String url);

    void sendCallNum(String s);

    void sendStopCallNum();

    /**
     * Passed as the id to getCallPackageInfo; no version is given.
     */
    void sendCallPackage(long restaurantId);

    /**
     * The Bluetooth sender passes type as the getter's from value.
     */
    void sendVideoInfos(int type, String data);

    /**
     * 断开连接
     */
    void disConnect(String address);
}
