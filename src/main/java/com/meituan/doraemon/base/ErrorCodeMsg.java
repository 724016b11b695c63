/*
 * Maps numeric error codes to Chinese messages that callers can report. The static block registers
 * every code constant through put, which fills one SparseArray shared by the whole class. getMsg
 * then looks a code up and returns an empty string when nothing was registered for it. put is
 * private and is called only from the static block, so the table changes only during class
 * initialization and later reads need no locking. Both methods first let PatchProxy take over the
 * call, in which case their own bodies are skipped.
 */
package com.meituan.doraemon.base;

import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Codes are grouped by value: 1001–1009 basic account and function errors, 4001–4013 cache,
 * 4100–4117 file, 5001–5180 permission, 6001 network, and 7001–7201 image, map and video. Several
 * groups skip values, so check a new code against every existing constant, because the SparseArray
 * keeps only one message per key.
 */
public class ErrorCodeMsg {
    /**
     * 不存在相关功能
     */
    public static final int BASIC_ERROR_CODE_NOT_EXIST_FUNCTION = 1001;
    /**
     * 参数不正确
     */
    public static final int BASIC_ERROR_CODE_PARAMS_ERROR = 1003;
    /**
     * 未登录账户
     */
    public static final int BASIC_ERROR_CODE_NO_LOGIN = 1005;
    /**
     * 资源受限
     */
    public static final int BASIC_ERROR_CODE_RESOURCE_LIMITE = 1007;
    /**
     * 账户无法退出
     */
    public static final int BASIC_ERROR_CODE_LOGOUT_FAIL = 1009;
    /**
     * 无法获取用户信息
     */
    public static final int BASIC_ERROR_CODE_GET_USER_FAIL = 1009;


    /**
     * 拒绝了相关的权限请求
     */
    public static final int PERMISSION_ERROR_CODE_USER_REJECT_TO_JS = 5001;
    /**
     * 参数错误
     */
    public static final int PERMISSION_ERROR_CODE_PRAMAS_INVALIDE = 5003;
    /**
     * 有问题的状态
     */
    public static final int PERMISSION_ERROR_CODE_INVALIDE_STATE = 5005;
    /**
     * 用户拒绝授权
     */
    
    public static final int PERMISSION_ERROR_CODE_USER_REJECT = 5150;
    /**
     * 小程序无权限
     */
    public static final int PERMISSION_ERROR_CODE_NO_PERIMISSIONS_INVOKE_API = 5180;

    /**
     * 不支持的类型
     */
    public static final int CACHE_ERROR_CODE_NON_SUPPORT_TYPE = 4001;
    /**
     * 读取失败
     */
    public static final int CACHE_ERROR_CODE_READ_FIAL = 4003;
    /**
     * 删除失败
     */
    public static final int CACHE_ERROR_CODE_REMOVE_FIAL = 4005;
    /**
     * 清除失败
     */
    public static final int CACHE_ERROR_CODE_CLEAR_FIAL = 4007;
    /**
     * 获取缓存信息失败
     */
    public static final int CACHE_ERROR_CODE_GET_INFO_FIAL = 4009;
    /**
     * 缓存区满
     */
    public static final int CACHE_ERROR_CODE_FULL = 4011;

    /**
     * 清除storage本地文件和缓存失败
     */
    public static final int CLEAR_STORAGE_FILE_AND_CACHE_ERROR = 4013;



    /**
     * 无法创建文件夹
     */
    public static final int FILE_ERROR_CODE_MAKE_DIR_FAIL = 4101;
    /**
     * 写文件失败
     */
    public static final int FILE_ERROR_CODE_WRITE_FIAL = 4107;
    /**
     * 读取失败
     */
    public static final int FILE_ERROR_CODE_READ_FIAL = 4103;
    /**
     * 删除失败
     */
    public static final int FILE_ERROR_CODE_DELETE_FIAL = 4105;
    /**
     * 文件不存在
     */
    public static final int FILE_ERROR_CODE_NO_EXSITS_FILE = 4100;
    /**
     * 保存文件失败
     */
    public static final int FILE_ERROR_CODE_SAVE_FILE_FAIL = 4111;
    /**
     * 保存文件失败
     */
    public static final int FILE_ERROR_CODE_RENAME_FILE_FAIL = 4113;
    /**
     * 文件存储已满
     */
    public static final int FILE_ERROR_CODE_FULL = 4115;
    /**
     * 文件已存在 
     */
    public static final int FILE_ERROR_CODE_ALREADY_EXSITS_FILE = 4117;

    

    /**
     * 网络请求失败
     */
    public static final int NETWORK_REQUEST_ERROR_CODE_FAIL = 6001;




    /**
     * 图片选择失败
     */
    public static final int SELECT_IMAGE_ERROR_CODE_FAIL = 7001;
    /**
     * 图片上传失败
     */
    public static final int IMAGE_UPLOAD_ERROR_CODE_FAIL = 7002;
    /**
     * 图片裁剪失败
     */
    public static final int IMAGE_CROP_ERROR_CODE_FAIL = 7003;
    /**
     * 图片保存相册失败
     */
    public static final int IMAGE_SAVE_TO_ALBUM_FAIL = 7004;
    /**
     * 地图
     */
    public static final int MAP_REQUEST_ERROR_CODE_FAIL = 7101;
    /**
     * 视频错误码
     */
    public static final int SELECT_VIDEO_ERROR_CODE_FAIL = 7201;
    /**
     * Read by put and getMsg; while PatchProxy.isSupport rejects the call, each method runs its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This must stay above the static block, because static initializers run in textual order. If
     * the block came first, put would write into a field that is still null and throw
     * NullPointerException.
     */
    private static final SparseArray<String> codeMsgMap = new SparseArray<>();
    
    static {
        // Order matters only for codes that share a value, because a later put for the same code
        // replaces the earlier message.
        put(BASIC_ERROR_CODE_NOT_EXIST_FUNCTION, "不存在相关功能");
        put(BASIC_ERROR_CODE_PARAMS_ERROR, "参数不正确");
        put(BASIC_ERROR_CODE_NO_LOGIN, "未登录账户");
        put(BASIC_ERROR_CODE_RESOURCE_LIMITE, "资源受限");
        put(BASIC_ERROR_CODE_LOGOUT_FAIL, "账户无法退出");
        put(BASIC_ERROR_CODE_GET_USER_FAIL, "无法获取用户信息");
        
        put(PERMISSION_ERROR_CODE_USER_REJECT_TO_JS, "拒绝了相关的权限请求");
        put(PERMISSION_ERROR_CODE_PRAMAS_INVALIDE, "参数错误");
        put(PERMISSION_ERROR_CODE_INVALIDE_STATE, "有问题的状态");
        put(PERMISSION_ERROR_CODE_USER_REJECT, "用户拒绝授权");
        put(PERMISSION_ERROR_CODE_NO_PERIMISSIONS_INVOKE_API, "小程序无权限");

        put(CACHE_ERROR_CODE_NON_SUPPORT_TYPE, "不支持的类型");
        put(CACHE_ERROR_CODE_READ_FIAL, "读取失败");
        put(CACHE_ERROR_CODE_REMOVE_FIAL, "删除失败");
        put(CACHE_ERROR_CODE_CLEAR_FIAL, "清除失败");
        put(CACHE_ERROR_CODE_GET_INFO_FIAL, "获取缓存信息失败");
        put(CACHE_ERROR_CODE_FULL, "缓存数据已满");
        put(CLEAR_STORAGE_FILE_AND_CACHE_ERROR, "无法清除小程序的存储数据");

        put(FILE_ERROR_CODE_MAKE_DIR_FAIL, "无法创建文件夹");
        put(FILE_ERROR_CODE_WRITE_FIAL, "写文件失败");
        put(FILE_ERROR_CODE_READ_FIAL, "读取失败");
        put(FILE_ERROR_CODE_DELETE_FIAL, "删除失败");
        put(FILE_ERROR_CODE_NO_EXSITS_FILE, "文件不存在");
        put(FILE_ERROR_CODE_SAVE_FILE_FAIL, "保存文件失败");
        put(FILE_ERROR_CODE_RENAME_FILE_FAIL, "保存文件失败");
        put(FILE_ERROR_CODE_FULL, "文件存储已满");
        put(FILE_ERROR_CODE_ALREADY_EXSITS_FILE,"文件已存在");

        put(NETWORK_REQUEST_ERROR_CODE_FAIL, "网络请求失败");

        

        put(SELECT_IMAGE_ERROR_CODE_FAIL, "选择图片失败");
        put(IMAGE_UPLOAD_ERROR_CODE_FAIL, "图片上传失败");
        put(IMAGE_CROP_ERROR_CODE_FAIL, "filePath不能为空");
        put(IMAGE_SAVE_TO_ALBUM_FAIL, "保存图片到系统相册失败");

        put(MAP_REQUEST_ERROR_CODE_FAIL, "地图有问题");
        put(SELECT_VIDEO_ERROR_CODE_FAIL, "选择视频失败");

    }

    /**
     * If PatchProxy takes over, the dispatch handles the call and nothing is stored in codeMsgMap.
     */
    private static void put(int code, String msg) {
        {
            Object[] params = {Integer.valueOf(code), msg};
            ChangeQuickRedirect changeQuickRedirect = ErrorCodeMsg.changeQuickRedirect;
            if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "8eaf0853361cf3ba54e08394a1f97b7f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "8eaf0853361cf3ba54e08394a1f97b7f");
                return;
            }
        }
        // SparseArray keeps its keys sorted, so each insertion is a binary search followed by
        // shifting the later entries.
        codeMsgMap.put(code, msg);
    }

    /**
     * Returns the registered message, or an empty string for an unknown code. For example,
     * getMsg(6001) gives 网络请求失败 and getMsg(6002) gives "". An unknown code therefore shows up as
     * an empty result, not as null.
     */
    public static String getMsg(int code) {
        Object[] params = {Integer.valueOf(code)};
        ChangeQuickRedirect changeQuickRedirect = ErrorCodeMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "ab7cbc1e018d04f1ba26c9266a908fa6", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "ab7cbc1e018d04f1ba26c9266a908fa6");
        }
        return codeMsgMap.get(code, "");
    }
}
