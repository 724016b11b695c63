package com.meituan.msi.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.msi.bean.ApiException;

/**
 * The answer of an MSI API call: its status codes, and how the front end waits for it.
 *
 * @param <T> the type of the answer's data
 */
public class ApiResponse<T> {
    public static final int SUCCESS = 200;
    public static final int NOT_FUND = 404;
    public static final int API_EXCEPTION = 500;
    public static final int NOT_IMPLEMENT = 501;

    private static final Gson GSON = new Gson();

    /** The API's name and scope, when the answer belongs to a request. */
    public String name;
    public String scope;
    public int statusCode;
    public String statusMsg;
    public T data;
    public InvokeType invokeType;
    public ApiErrorInfo errorInfo;

    /**
     * How the front end receives the answer: through its callback, or as the return value of a sync call.
     */
    public enum InvokeType {
        callbackValue("callbackValue"),
        returnValue("returnValue");

        private final String name;

        InvokeType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** A failed answer to request (null when there is none) with the given status, message and data. */
    public static <T> ApiResponse<T> negativeResponse(ApiRequest<?> request, int statusCode, String statusMsg, T data, InvokeType invokeType, ApiErrorInfo errorInfo) {
        ApiResponse<T> response = new ApiResponse<>();
        if (request != null) {
            response.name = request.getName();
            response.scope = request.getScope();
        }
        response.statusCode = statusCode;
        response.statusMsg = statusMsg;
        response.data = data;
        response.invokeType = invokeType;
        response.errorInfo = errorInfo;
        return response;
    }

    /**
     * A failed answer to request for the exception e: an {@link ApiException} gives its own status, any other
     * exception {@link #API_EXCEPTION}; the message is the exception's.
     */
    public static <T> ApiResponse<T> negativeResponse(ApiRequest<?> request, Exception e, InvokeType invokeType, ApiErrorInfo errorInfo) {
        int statusCode = API_EXCEPTION;
        if (e instanceof ApiException && ((ApiException) e).getStatus() != 0) {
            statusCode = ((ApiException) e).getStatus();
        }
        String message = e == null ? null : e.getMessage();
        if (message == null && e != null) {
            message = e.toString();
        }
        return negativeResponse(request, statusCode, message, null, invokeType, errorInfo);
    }

    /** Hands a failed answer to the caller's callback (as its JSON text); nothing when there is no callback. */
    public static void notifyNegativeResult(ApiCallback<String> callback, ApiResponse<?> response) {
        if (callback == null || response == null) {
            return;
        }
        callback.onFail(response.toJson());
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    /** The answer as the front end reads it: status code and message, the data, and the error's code and level. */
    public String toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("statusCode", statusCode);
        json.addProperty("statusMsg", statusMsg);
        if (data != null) {
            json.add("data", GSON.toJsonTree(data));
        }
        if (errorInfo != null) {
            json.addProperty("errno", errorInfo.getErrno());
            json.addProperty("errorLevel", errorInfo.getErrorLevel());
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return "ApiResponse{name=" + name + ", scope=" + scope + ", invokeType=" + invokeType + ", " + toJson() + "}";
    }
}
