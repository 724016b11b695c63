package unnamed;

import com.sankuai.meituan.retrofit2.Response;

/**
 * The outcome of one call as a value: the Response when the call completed, or the error that ended it.
 */
public final class Result4<T> {
    private final Response<T> response;
    private final Throwable error;

    private Result4(Response<T> response, Throwable error) {
        this.response = response;
        this.error = error;
    }

    public static <T> Result4<T> error(Throwable error) {
        if (error == null) {
            throw new NullPointerException("error == null");
        }
        return new Result4<>(null, error);
    }

    public static <T> Result4<T> response(Response<T> response) {
        if (response == null) {
            throw new NullPointerException("response == null");
        }
        return new Result4<>(response, null);
    }

    public Response<T> response() {
        return response;
    }

    public Throwable error() {
        return error;
    }

    public boolean isError() {
        return error != null;
    }
}
