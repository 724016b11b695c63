/*
 * Exception for share failures that carries an integer error code alongside its message. The
 * constants name the codes: 0 is success, and 3196 to 3200 cover wrong arguments, general failure,
 * app not installed, selection failure and user cancel. The varargs constructor joins its messages
 * with Arrays.toString and delegates to the two-argument one, which stores the code.
 */
package com.sankuai.titans.widget.share;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

public class ShareException extends Exception {
    public static final int ERROR_CODE_SUCCESS = 0;//成功
    public static final int ERROR_CODE_WRONG_ARGS = 3196;//请求参数错误
    public static final int ERROR_CODE_FAIL = 3197;//通用分享失败
    public static final int ERROR_CODE_UNINSTALL = 3198;//未安装app
    public static final int ERROR_CODE_SELECT = 3199;//图片选择失败
    public static final int ERROR_CODE_USER_CANCEL = 3200;//分享取消
    public static final int ERROR_CODE_ILLEGAL_ARGUMENT = 521;
    public static ChangeQuickRedirect changeQuickRedirect;

    private int errCode;

    static {
        b.a("7599f5b268368e51ad6263e05b59a7b2");
    }

    /**
     * Example: ShareException(3197, "a", "b") gets the message "[a, b]", and with no messages the
     * message is "[]".
     */
    public ShareException(int errCode, String... errMsg) {
        this(errCode, Arrays.toString(errMsg));
        // This patch check runs after delegation, so by then the two-argument constructor has
        // already handled the code.
        Object[] patchArgs = {new Integer(errCode), errMsg};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, false, "a5082e8bcb16e98bcba597c3f969cbe3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, false, "a5082e8bcb16e98bcba597c3f969cbe3");
        }
    }

    public ShareException(int errCode, String errMsg) {
        super(errMsg);
        Object[] patchArgs = {new Integer(errCode), errMsg};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, false, "cab97db09fbcdba6ee3978620c3c0918",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, false, "cab97db09fbcdba6ee3978620c3c0918");
            return;
        }
        // Skipped when the patch dispatch above returns early, which leaves errCode at 0.
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
