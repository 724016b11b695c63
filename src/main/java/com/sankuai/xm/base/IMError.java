/*
 * Defines integer result codes for the SDK: 0 for success, -1 for general failure, -9999 for an
 * invalid result, and base-module errors at fixed offsets from BASE (10000). Callers compare a
 * result with these codes, and isOK is the success check.
 */
package com.sankuai.xm.base;

import com.meituan.android.paladin.a;

public class IMError {
    static {
        a.c(6447307023635354849L);
    }

    /**
     * Separate from ERR_FAIL, so an invalid result is never read as an ordinary failure.
     */
    public static final int ERROR_INVALID = -9999;
    public static final int ERR_OK = 0;
    public static final int ERR_FAIL = -1;

    //sdk基础模块错误码
    public static final int BASE = 10000;
    /**
     * Offsets from BASE give 10001 to 10024 in declaration order, so changing BASE shifts all of
     * them.
     */
    public static final int ERR_TEXT_EMPTY = BASE + 1;                  //消息内容为空
    public static final int ERR_TEXT_TOO_LONG = BASE + 2;               //消息超过长度
    public static final int ERR_LOCAL_FILE_NOT_EXISTS = BASE + 3;       //本地文件不存在
    public static final int ERR_TOO_FREQUENTLY = BASE + 4;              //操作过于频繁
    public static final int ERR_FILE_TOO_LARGE = BASE + 5;              //文件太大
    public static final int ERR_FILE_FORMAT = BASE + 6;                 //格式不支持
    public static final int ERR_NOT_LOGIN = BASE + 7;                   //没有登录，没有uid
    public static final int ERR_NO_LOCAL_DATA = BASE + 8;               //本地数据没有
    public static final int ERR_DB_NOT_READY = BASE + 9;                //本地db没有创建
    public static final int ERR_NOT_SUPPORT = BASE + 10;                //接口不支持
    public static final int ERR_PARAM = BASE + 11;                      //参数错误
    public static final int ERR_FILE_TOO_SMALL = BASE + 12;             //文件太小
    public static final int ERR_UID_ZERO = BASE + 13;                   //用户ＩＤ为0
    public static final int ERR_LOCAL_FILE_PATH_IS_NULL = BASE + 14;    //本地文件路径为空
    public static final int ERR_DURATION_TOO_LONG = BASE + 15;          //音频时长太长
    public static final int ERR_DURATION_TOO_SHORT = BASE + 16;         //音频时长太短
    public static final int ERR_NO_PERMISSION = BASE + 17;              //没有权限
    public static final int ERR_CACHE_FILE_CREATE = BASE + 18;          //创建缓存文件错误
    public static final int ERR_DB_ACTION_FAIL = BASE + 19;             //数据库操作出错
    public static final int ERR_TIME_OUT = BASE + 20;                   //超时
    public static final int ERR_SAME_FILE_SENDING = BASE + 21;          //相同文件正在发送
    public static final int ERR_INVALID_PACKET = BASE + 22;             //无效的收到的网络包
    public static final int ERR_NOT_INIT = BASE + 23;                   //IMClient没有初始化
    public static final int ERR_PROTO_STRING_TOO_LONG = BASE + 24;      //发送消息协议字符串过长
    /**
     * These RES_ values are literals rather than BASE offsets and continue the range at 10029 to
     * 10033; three are short, which fits since short holds up to 32767.
     */
    public static final short RES_STOP_SENDING = 10029;                 //停止发送
    public static final short RES_DUPLICATE_MSG = 10030;                //消息重复
    public static final short RES_UNKNOWN_CONTENT_ERROR = 10031;        //未知内容错误
    public static final int RES_CANCELLED = 10032;                      //被取消
    public static final int RES_DUPLICATE_ACTION = 10033;               //该操作重复，或者状态重复
    /**
     * BASE + 100 gives 10100, well above the sequential codes.
     */
    public static final int ERR_UNKNOW = BASE + 100;                     //未知错误

    /**
     * BASE + 9100 gives 19100, which lies above ERR_FILE_BASE_ERROR.
     */
    public static final int RES_ACCOUNT_ERROR = BASE + 9100;            //网络层account_error错误

    /**
     * A fixed 11000 that does not move with BASE.
     */
    public static final int ERR_FILE_BASE_ERROR = 11000;   //FILE相关错误的基础值
    public static boolean isOK(int resCode) {
        // Only exactly 0 counts as success; every other code, positive or negative, fails this
        // check.
        return resCode == ERR_OK;
    }

}
