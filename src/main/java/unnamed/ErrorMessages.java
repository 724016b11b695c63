/*
 * Maps integer result codes to Chinese message strings in a static sparse table and reports
 * outcomes to ResultCallback14 instances. When the class loads, the static initializer fills the
 * table through putMessage, so getMessage and the fail helpers can read from it afterwards. Every
 * method first asks PatchProxy whether a replacement is registered under that method's numeric id;
 * if so, it dispatches there and returns without running its own body. The fail helpers pair a
 * fixed code with its looked-up text, while notifySuccess passes the literal "success".
 */
package unnamed;

import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ErrorMessages {
    /**
     * Patch redirect shared by every method here; each one passes it to PatchProxy along with its
     * own id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by result code; it is filled in the static initializer and is only read afterwards,
     * through getMessage.
     */
    public static final SparseArray<String> messages;

    /**
     * Reports code 3200 (context error) with its table text; a null callback is silently ignored.
     */
    public static void failContextError(ResultCallback14 callback) {
        Object[] os = {callback};
        ChangeQuickRedirect changeQuickRedirect = ErrorMessages.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 5780736)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 5780736);
            return;
        }

        if (callback != null) {
            callback.onFail(3200, getMessage(3200));
        }
    }

    /**
     * Passes the fixed string "success" rather than any table entry; a null callback is skipped.
     */
    public static void notifySuccess(ResultCallback14 callback) {
        Object[] os = {callback};
        ChangeQuickRedirect changeQuickRedirect = ErrorMessages.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 13469879)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 13469879);
            return;
        }

        if (callback != null) {
            callback.onSuccess("success");
        }
    }

    // Returns an empty string for unknown codes
    public static String getMessage(int code) {
        // Boxes the code so it can travel in the Object[] argument list that PatchProxy expects.
        Object[] os = {new Integer(code)};
        ChangeQuickRedirect changeQuickRedirect = ErrorMessages.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 15165954)) {
            return (String) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 15165954);
        }

        // SparseArray lookup with the empty string as default: getMessage(3200) returns the
        // context-error text, and getMessage(2) returns "".
        return messages.get(code, "");
    }

    static {
        com.meituan.android.paladin.a.c(-3604914025853202984L);
        // Must be created before any putMessage call, because putMessage writes into it.
        messages = new SparseArray<>();
        // Codes are not added in order, since SparseArray keeps its keys sorted itself. Different
        // codes may share the same text, as -100 and 5005 do, and as 1005 and 21001 do.
        putMessage(3600, "不存在相关功能");
        putMessage(1005, "未登录账户");
        putMessage(1007, "资源受限");
        putMessage(1009, "账户无法退出");
        putMessage(1011, "账户登录失败");
        putMessage(1015, "定位失败");
        putMessage(1017, "无法获取商户信息");
        putMessage(1051, "启用深度预加载禁止API调用");
        putMessage(1101, "无法获取当前屏幕亮度");
        putMessage(3000, "用户取消");
        putMessage(3001, "分享点击更多");
        putMessage(3100, "参数不合法");
        putMessage(3300, "运行错误");
        putMessage(3500, "宿主没有注入信息");
        putMessage(3200, "上下文错误");
        putMessage(3700, "返回数据为空");
        putMessage(3800, "uri 无法跳转");
        putMessage(1019, "内存不足");
        putMessage(1099, "未知异常");
        putMessage(5001, "用户拒绝相关权限请求");
        putMessage(5003, "参数错误");
        putMessage(-100, "有问题的状态");
        putMessage(5005, "有问题的状态");
        putMessage(5150, "用户拒绝授权");
        putMessage(5180, "小程序无权限");
        putMessage(5199, "权限不支持");
        putMessage(4001, "存在不支持的数据类型");
        putMessage(4003, "读取失败");
        putMessage(4005, "删除失败");
        putMessage(4007, "清除失败");
        putMessage(4009, "获取缓存信息失败");
        putMessage(4011, "缓存数据已满");
        putMessage(4013, "无法清除小程序的存储数据");
        putMessage(4100, "文件(夹)不存在");
        putMessage(4101, "文件(夹)已存在");
        putMessage(4102, "文件写入失败");
        putMessage(4103, "文件删除失败");
        putMessage(4104, "文件读取失败");
        putMessage(4201, "传入的路径不是文件");
        putMessage(4202, "传入的路径不是文件夹");
        putMessage(4300, "不支持的编码格式");
        putMessage(4400, "文件夹目录非空");
        putMessage(4401, "文件夹创建失败");
        putMessage(4402, "文件夹删除失败");
        putMessage(4403, "文件夹读取失败");
        putMessage(4500, "指定的key不存在");
        putMessage(6001, "网络请求失败");
        putMessage(3400, "上传失败");
        putMessage(7001, "选择图片失败");
        putMessage(7002, "图片上传失败");
        putMessage(7003, "裁剪图片失败");
        putMessage(7004, "保存图片到系统相册失败");
        putMessage(7005, "获取图片信息失败");
        putMessage(7006, "压缩图片失败");
        putMessage(-101, "未初始化直接开始识别");
        putMessage(-102, "停止识别之前未调用开始识别");
        putMessage(-103, "识别中重复调用开始识别接口");
        putMessage(-104, "版本不支持");
        putMessage(-106, "AudioRecorder 初始化失败");
        putMessage(7101, "地图有问题");
        putMessage(7201, "选择视频失败");
        putMessage(7202, "保存视频到系统相册失败");
        putMessage(8001, "扫码失败");
        putMessage(21001, "未登录账户");
    }

    /**
     * Reports code 3100, the invalid-parameter message, to a non-null callback.
     */
    public static void failInvalidParam(ResultCallback14 callback) {
        Object[] os = {callback};
        ChangeQuickRedirect changeQuickRedirect = ErrorMessages.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 11148665)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 11148665);
            return;
        }

        if (callback != null) {
            callback.onFail(3100, getMessage(3100));
        }
    }

    private static void putMessage(int code, String message) {
        Object[] os = {new Integer(code), message};
        ChangeQuickRedirect changeQuickRedirect = ErrorMessages.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 8067295)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 8067295);
            return;
        }

        // SparseArray.put replaces the message if the code is already present, so a later entry
        // for the same code would win.
        messages.put(code, message);
    }
}
