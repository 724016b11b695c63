/*
 * Holds either a value or a Meizu push error. isSuccess is true exactly when error is null. So
 * ofValue(null) is a success with a null value, and ofError(null) also reports success. The
 * callback can be set but is not read in this class.
 */
package unnamed;

public class Result2<T> {

    private final T value;
    private HttpResponse3 callback;
    private final com.meizu.cloud.pushsdk.c.b.a error;

    public Result2(T value) {
        this.value = value;
        this.error = null;
    }

    public Result2(com.meizu.cloud.pushsdk.c.b.a error) {
        this.value = null;
        this.error = error;
    }

    public static <T> Result2<T> ofError(com.meizu.cloud.pushsdk.c.b.a e) {
        return new Result2<>(e);
    }

    public static <T> Result2<T> ofValue(T t) {
        return new Result2<>(t);
    }

    public T getValue() {
        return value;
    }

    public void setCallback(HttpResponse3 callback) {
        this.callback = callback;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public com.meizu.cloud.pushsdk.c.b.a getError() {
        return error;
    }
}
