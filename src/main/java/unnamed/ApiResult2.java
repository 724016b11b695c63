/*
 * Generic response holder with a status code, a typed payload, a message and a success flag; each
 * getter reads its field directly except getCode, which remaps an unset code.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class ApiResult2<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public T data;
    public String message;
    public boolean success;

    static {
        com.meituan.android.paladin.a.c(3788437543571992331L);
    }

    public int getCode() {
        int i = this.code;
        // A code of 0, the int default when nothing was set, is reported as 500.
        return i == 0 ? 500 : i;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public T getData() {
        return this.data;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    public void setSuccess(boolean z) {
        this.success = z;
    }

    public void setData(T t) {
        this.data = t;
    }
}
