/*
 * Maps numeric error codes for the bridge APIs to the Chinese messages sent back to callers, and
 * offers helpers that report a failure or an empty success through an IModuleResultCallback. A
 * static initializer fills the shared codeMsgMap once, when the class loads. getMsg reads that
 * map, and several fail helpers pair a fixed code with its mapped text. Permission failures work
 * differently: their text is built from the permission name, not looked up in the map. The
 * constants are grouped by numeric range, such as 1xxx basic, 3xxx general, 4xxx cache and file,
 * 5xxx permission, 7xxx media, and negative codes for speech.
 */
package com.meituan.doraemon.api.basic;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.facebook.react.bridge.Arguments;
import com.meituan.doraemon.api.mrn.WritableMapWrapper;

public class ErrorCodeMsg {
    public static final int BASIC_ERROR_CODE_NO_LOGIN = 1005;
    public static final int BASIC_ERROR_CODE_RESOURCE_LIMITE = 1007;
    public static final int BASIC_ERROR_CODE_LOGOUT_FAIL = 1009;
    public static final int BASIC_ERROR_CODE_LOGIN_FAIL = 1011;


    public static final int BASIC_ERROR_CODE_LOCATION_FAIL = 1015;
    public static final int BASIC_ERROR_CODE_GET_MERCHANT_FAIL = 1017;
    public static final int BASIC_ERROR_CODE_OOM = 1019;

    public static final int BASIC_ERROR_CODE_INTERNAL = 1099;

    public static final int BASIC_ERROR_CODE_DEEP_PRELOAD_API_INVOKE_REJECT = 1051;

    public static final int DEVICE_ERROR_CODE_GET_SCREEN_BRIGHTNESS_FAIL = 1101;

    public static final int BASIC_ERROR_CODE_CANCEL = 3000;
    public static final int BASIC_ERROR_CODE_SHARE_MORE = 3001;
    public static final int BASIC_ERROR_CODE_PARAMS_ERROR = 3100;
    public static final int BASIC_ERROR_CODE_CONTEXT_FAIL = 3200;
    public static final int BASIC_ERROR_CODE_RUN_ERROR = 3300;
    public static final int NETWORK_UPLOAD_FILE_FAIL = 3400;
    public static final int HOST_INFO_NOT_INJECTION = 3500;
    public static final int BASIC_ERROR_CODE_NOT_EXIST_FUNCTION = 3600;
    public static final int BASIC_ERROR_CODE_RETURN_EMPTY = 3700;
    public static final int BASIC_ERROR_CODE_URI_OPEN_FAIL = 3800;

    public static final int CACHE_ERROR_CODE_NON_SUPPORT_TYPE = 4001;
    public static final int CACHE_ERROR_CODE_READ_FAIL = 4003;
    public static final int CACHE_ERROR_CODE_REMOVE_FAIL = 4005;
    public static final int CACHE_ERROR_CODE_CLEAR_FIAL = 4007;
    public static final int CACHE_ERROR_CODE_GET_INFO_FIAL = 4009;
    public static final int CACHE_ERROR_CODE_FULL = 4011;
    public static final int CLEAR_STORAGE_FILE_AND_CACHE_ERROR = 4013;

    public static final int FILE_ERROR_CODE_FILE_NO_EXISTS = 4100;
    public static final int FILE_ERROR_CODE_FILE_ALREADY_EXISTS = 4101;
    public static final int FILE_ERROR_CODE_FILE_WRITE_FAIL = 4102;
    public static final int FILE_ERROR_CODE_FILE_DELETE_FAIL = 4103;
    public static final int FILE_ERROR_CODE_FILE_READ_FAIL = 4104;
    public static final int FILE_ERROR_CODE_PATH_NO_FILE = 4201;
    public static final int FILE_ERROR_CODE_PATH_NO_DIR = 4202;
    public static final int FILE_ERROR_CODE_ENCODING_FORMAT_NO_SUPPORT = 4300;
    public static final int FILE_ERROR_CODE_DIR_NO_EMPTY = 4400;
    public static final int FILE_ERROR_CODE_DIR_MAKE_FAIL = 4401;
    public static final int FILE_ERROR_CODE_DIR_DELETE_FAIL = 4402;
    public static final int FILE_ERROR_CODE_DIR_READ_FAIL = 4403;

    public static final int IO_ERROR_CODE_KEY_NOT_EXIST_FAIL = 4500;

    public static final int NETWORK_REQUEST_ERROR_CODE_FAIL = 6001;

    /** 图片相关错误码*/
    public static final int IMAGE_SELECT_IMAGE_ERROR_CODE_FAIL = 7001; //选择图片错误
    public static final int IMAGE_UPLOAD_ERROR_CODE_FAIL = 7002; //图片上传错误
    public static final int IMAGE_CROP_ERROR_CODE_FAIL = 7003; //图片裁剪错误
    public static final int IMAGE_SAVE_IMAGE_TO_ALBUM_FAIL = 7004; //图片保存到系统相册失败
    public static final int IMAGE_GET_IMAGE_INFO_FAIL = 7005; //获取图片信息失败
    public static final int IMAGE_COMPRESS_IMAGE_FAIL = 7006; //压缩图片失败

    public static final int MAP_REQUEST_ERROR_CODE_FAIL = 7101; //地图请求异常

    public static final int VIDEO_SELECT_VIDEO_ERROR_CODE_FAIL = 7201;
    public static final int VIDEO_SAVE_VIDEO_TO_ALBUM_FAIL = 7202;

    public static final int DEVICE_SCAN_CODE_ERROR_CODE_FAIL = 8001;

    public static final int PERMISSION_ERROR_CODE_USER_REJECT_TO_JS = 5001; //相关权限被禁用
    public static final int PERMISSION_ERROR_CODE_PRAMAS_INVALIDE = 5003;
    public static final int PERMISSION_ERROR_CODE_INVALIDE_STATE = 5005;
    public static final int PERMISSION_ERROR_CODE_USER_REJECT = 5150;
    public static final int PERMISSION_ERROR_CODE_NO_PERIMISSIONS_INVOKE_API = 5180;
    public static final int PERMISSION_ERROR_CODE_NOT_SUPPORT = 5199;

    /** 语音识别相关错误码 */
    public static final int SPEECH_NO_INIT_START_RECOGNIZE = -101;
    public static final int SPEECH_BEFORE_STOP_NO_START = -102;
    public static final int SPEECH_REPEAT_START_RECOGNIZE = -103;
    public static final int SPEECH_VERSION_NO_SUPPORT = -104;
    public static final int SPEECH_INIT_FAIL = -106;

    public static final int ACCOUNT_NOT_LOGIN_CODE_FAIL = 21001;


    /**
     * Shared lookup from code to message. It is declared above the static block because Java runs
     * static initializers in textual order, so moving it below that block would leave it null when
     * put runs. A SparseArray keys by int without boxing, and a second put for the same code would
     * replace the first message.
     */
    public static final SparseArray<String> codeMsgMap = new SparseArray<>();

    /**
     * This is the only writer the static block uses, and it adds to codeMsgMap without checking
     * whether the key already exists.
     */
    private static void put(int code, String msg) {
        codeMsgMap.put(code, msg);
    }

    static {
        // Runs once at class load, so the map is complete before any other class can call getMsg.
        // Different codes may share a text: 1005 and 21001 both map to the not-logged-in message.
        put(BASIC_ERROR_CODE_NOT_EXIST_FUNCTION, "不存在相关功能");
        put(BASIC_ERROR_CODE_NO_LOGIN, "未登录账户");
        put(BASIC_ERROR_CODE_RESOURCE_LIMITE, "资源受限");
        put(BASIC_ERROR_CODE_LOGOUT_FAIL, "账户无法退出");
        put(BASIC_ERROR_CODE_LOGIN_FAIL, "账户登录失败");

        put(BASIC_ERROR_CODE_LOCATION_FAIL, "定位失败");
        put(BASIC_ERROR_CODE_GET_MERCHANT_FAIL, "无法获取商户信息");
        put(DEVICE_ERROR_CODE_GET_SCREEN_BRIGHTNESS_FAIL, "无法获取当前屏幕亮度");

        put(BASIC_ERROR_CODE_CANCEL, "用户取消");
        put(BASIC_ERROR_CODE_SHARE_MORE, "分享点击更多");
        put(BASIC_ERROR_CODE_PARAMS_ERROR, "参数不合法");
        put(BASIC_ERROR_CODE_RUN_ERROR, "运行错误");
        put(HOST_INFO_NOT_INJECTION, "宿主没有注入信息");
        put(BASIC_ERROR_CODE_CONTEXT_FAIL, "上下文错误");
        put(BASIC_ERROR_CODE_RETURN_EMPTY, "返回数据为空");
        put(BASIC_ERROR_CODE_URI_OPEN_FAIL, "uri 无法跳转");
        put(BASIC_ERROR_CODE_OOM, "内存不足");

        put(BASIC_ERROR_CODE_DEEP_PRELOAD_API_INVOKE_REJECT, "启用深度预加载禁止API调用");
        put(BASIC_ERROR_CODE_INTERNAL, "未知异常");

        /** 相关权限错误码JS定义 */
        put(PERMISSION_ERROR_CODE_USER_REJECT_TO_JS, "用户拒绝相关权限请求");
        put(PERMISSION_ERROR_CODE_PRAMAS_INVALIDE, "参数错误");
        put(PERMISSION_ERROR_CODE_INVALIDE_STATE, "有问题的状态");
        //和PERMISSION_ERROR_CODE_INVALIDE_STATE用同样的文案
        put(-100, "有问题的状态");
        put(PERMISSION_ERROR_CODE_USER_REJECT, "用户拒绝授权");
        put(PERMISSION_ERROR_CODE_NO_PERIMISSIONS_INVOKE_API, "小程序无权限");
        put(PERMISSION_ERROR_CODE_NOT_SUPPORT, "权限不支持");

        put(CACHE_ERROR_CODE_NON_SUPPORT_TYPE, "存在不支持的数据类型");
        put(CACHE_ERROR_CODE_READ_FAIL, "读取失败");
        put(CACHE_ERROR_CODE_REMOVE_FAIL, "删除失败");
        put(CACHE_ERROR_CODE_CLEAR_FIAL, "清除失败");
        put(CACHE_ERROR_CODE_GET_INFO_FIAL, "获取缓存信息失败");
        put(CACHE_ERROR_CODE_FULL, "缓存数据已满");
        put(CLEAR_STORAGE_FILE_AND_CACHE_ERROR, "无法清除小程序的存储数据");

        put(FILE_ERROR_CODE_FILE_NO_EXISTS, "文件(夹)不存在");
        put(FILE_ERROR_CODE_FILE_ALREADY_EXISTS, "文件(夹)已存在");
        put(FILE_ERROR_CODE_FILE_WRITE_FAIL, "文件写入失败");
        put(FILE_ERROR_CODE_FILE_DELETE_FAIL, "文件删除失败");
        put(FILE_ERROR_CODE_FILE_READ_FAIL, "文件读取失败");
        put(FILE_ERROR_CODE_PATH_NO_FILE, "传入的路径不是文件");
        put(FILE_ERROR_CODE_PATH_NO_DIR, "传入的路径不是文件夹");
        put(FILE_ERROR_CODE_ENCODING_FORMAT_NO_SUPPORT, "不支持的编码格式");
        put(FILE_ERROR_CODE_DIR_NO_EMPTY, "文件夹目录非空");
        put(FILE_ERROR_CODE_DIR_MAKE_FAIL, "文件夹创建失败");
        put(FILE_ERROR_CODE_DIR_DELETE_FAIL, "文件夹删除失败");
        put(FILE_ERROR_CODE_DIR_READ_FAIL, "文件夹读取失败");

        put(IO_ERROR_CODE_KEY_NOT_EXIST_FAIL, "指定的key不存在");

        put(NETWORK_REQUEST_ERROR_CODE_FAIL, "网络请求失败");
        put(NETWORK_UPLOAD_FILE_FAIL, "上传失败");

        put(IMAGE_SELECT_IMAGE_ERROR_CODE_FAIL, "选择图片失败");
        put(IMAGE_UPLOAD_ERROR_CODE_FAIL, "图片上传失败");
        put(IMAGE_CROP_ERROR_CODE_FAIL, "裁剪图片失败");
        put(IMAGE_SAVE_IMAGE_TO_ALBUM_FAIL, "保存图片到系统相册失败");
        put(IMAGE_GET_IMAGE_INFO_FAIL, "获取图片信息失败");
        put(IMAGE_COMPRESS_IMAGE_FAIL, "压缩图片失败");

        put(SPEECH_NO_INIT_START_RECOGNIZE, "未初始化直接开始识别");
        put(SPEECH_BEFORE_STOP_NO_START, "停止识别之前未调用开始识别");
        put(SPEECH_REPEAT_START_RECOGNIZE, "识别中重复调用开始识别接口");
        put(SPEECH_VERSION_NO_SUPPORT, "版本不支持");
        put(SPEECH_INIT_FAIL, "AudioRecorder 初始化失败");

        put(MAP_REQUEST_ERROR_CODE_FAIL, "地图有问题");
        put(VIDEO_SELECT_VIDEO_ERROR_CODE_FAIL, "选择视频失败");
        put(VIDEO_SAVE_VIDEO_TO_ALBUM_FAIL, "保存视频到系统相册失败");

        put(DEVICE_SCAN_CODE_ERROR_CODE_FAIL, "扫码失败");

        put(ACCOUNT_NOT_LOGIN_CODE_FAIL, "未登录账户");
    }

    /**
     * Returns the mapped text, or an empty string for a code that was never put. For example,
     * getMsg(-10) gives "" because -10 is not in the map, so an errorCallBack call with such a
     * code sends an empty message.
     */
    public static String getMsg(int code) {
        return codeMsgMap.get(code, "");
    }

    /**
     * Like the other fixed-code helpers below, a null callback makes this a no-op; otherwise it
     * fails with 3100 and that code's mapped text.
     */
    public static void paramsErrorCallBack(IModuleResultCallback callBack){
        if (callBack != null){
            callBack.fail(BASIC_ERROR_CODE_PARAMS_ERROR,getMsg(BASIC_ERROR_CODE_PARAMS_ERROR));
        }
    }

    public static void runErrorCallBack(IModuleResultCallback callBack){
        if (callBack != null){
            callBack.fail(BASIC_ERROR_CODE_RUN_ERROR,getMsg(BASIC_ERROR_CODE_RUN_ERROR));
        }
    }

    public static void internalErrorCallBack(IModuleResultCallback callBack){
        if (callBack != null){
            callBack.fail(BASIC_ERROR_CODE_INTERNAL,getMsg(BASIC_ERROR_CODE_INTERNAL));
        }
    }

    public static void contextErrorCallBack(IModuleResultCallback callBack){
        if (callBack != null){
            callBack.fail(BASIC_ERROR_CODE_CONTEXT_FAIL, getMsg(BASIC_ERROR_CODE_CONTEXT_FAIL));
        }
    }

    /**
     * Accepts any code, and an unmapped one is reported with an empty message rather than a
     * default text.
     */
    public static void errorCallBack(int errorCode, IModuleResultCallback callBack){
        if (callBack != null){
            callBack.fail(errorCode, getMsg(errorCode));
        }
    }

    /**
     * The function name goes in front of the message with no separator, so "share" gives
     * "share不存在相关功能". A null name is concatenated as the text null.
     */
    public static void notExistFunctionCallBack(String funcName, IModuleResultCallback callBack){
        if (callBack != null){
            callBack.fail(BASIC_ERROR_CODE_NOT_EXIST_FUNCTION, funcName + getMsg(BASIC_ERROR_CODE_NOT_EXIST_FUNCTION));
        }
    }

    /**
     * The success result is an empty map from Arguments.createMap, wrapped so that it fits the
     * callback's success type.
     */
    public static void defSuccessCallBack(IModuleResultCallback callBack){
        if (callBack != null){
            callBack.success(new WritableMapWrapper(Arguments.createMap()));
        }
    }

    /**
     * Requires a non-null callBack, since it is used here without a check. The message comes from
     * getPermissionMsg, so errorCode sets only the code and not the text.
     */
    public static void errorPermissionCallback(int errorCode, IModuleResultCallback callBack,String permission){
        callBack.fail(errorCode, getPermissionMsg(permission));
    }

    /**
     * 权限默认错误消息----根据传入的权限类型获取权限对应的提示
     */
    public static String getPermissionMsg(String permission) {
        // Stays empty for a null, empty or unlisted permission, which yields the generic text
        // 应用无权限.
        String permissionContents = "";
        // The guard matters because a switch on a null String throws NullPointerException, and
        // isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(permission)) {
            // Sub-permissions fall through to their group name, so "Storage.read" and "Storage"
            // both give 存储.
            switch (permission) {
                case "Locate.once":
                case "Locate.continuous":
                    permissionContents = "位置";
                    break;
                case "Storage":
                case "Storage.write":
                case "Storage.read":
                    permissionContents = "存储";
                    break;
                case "Contacts":
                case "Contacts.write":
                case "Contacts.read":
                    permissionContents = "通讯录";
                    break;
                case "Microphone":
                    permissionContents = "麦克风";
                    break;
                case "Camera":
                    permissionContents = "相机";
                    break;
                case "Calendar":
                case "Calendar.read":
                case "Calendar.write":
                    permissionContents = "日历";
                    break;
                default:
                    break;
            }
        }
        // For example, "Camera" yields 应用无相机权限, while "Phone" hits the default branch and yields
        // 应用无权限.
        return "应用无" + permissionContents + "权限";
    }

    /**
     * 按传入的权限类型回调权限错误
     */
    public static void errorDefaultPermissionCallback(IModuleResultCallback callBack,@NonNull String permission){
        // A null or empty permission takes this branch and goes through getPermissionMsg(null),
        // giving 应用无权限. The fixed code -10 is not in codeMsgMap.
        if(TextUtils.isEmpty(permission)){
            callBack.fail(-10, getPermissionMsg(null));
        } else {
            // A non-empty permission is inserted raw, without translation, so "Camera" gives
            // 应用无Camera权限 here but 应用无相机权限 from getPermissionMsg.
            callBack.fail(-10, getPermissionContent(permission));
        }
    }


    /**
     * Passes "", so this overload always reports -10 with the generic 应用无权限 text.
     */
    public static void errorDefaultPermissionCallback(IModuleResultCallback callBack){
        errorDefaultPermissionCallback(callBack,"");
    }

    /**
     * 权限默认错误消息
     */
    public static String getPermissionContent(@NonNull String permission){
        // There is no lookup or null check here, so a null permission would become the text null
        // inside the message.
        return "应用无" + permission + "权限";
    }
}
