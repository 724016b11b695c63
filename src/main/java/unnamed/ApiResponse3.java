package unnamed;

import java.util.HashMap;

/**
 * A response of the babel response cache: the encoded body as stored, its headers, where it came
 * from and whether a stored entry is still fresh enough to answer a request.
 */
public class ApiResponse3 {
    public int statusCode;
    public byte[] data;
    public HashMap<String, String> headers;
    public byte[] content;
    public Object error;
    public boolean fromCache;
    public long timestamp;
    public boolean valid = true;

    public ApiResponse3(int statusCode, byte[] data, HashMap<String, String> headers, byte[] content, Object error,
            boolean fromCache, long timestamp) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.content = content;
        this.error = error;
        this.fromCache = fromCache;
        this.timestamp = timestamp;
    }

    public int statusCode() {
        return statusCode;
    }

    public byte[] result() {
        return data;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public byte[] getContent() {
        return content;
    }

    public Object error() {
        return error;
    }

    public boolean hasContent() {
        return data != null && data.length > 0;
    }

    public boolean isCache() {
        return fromCache;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** A body was read and no error came with it. */
    public boolean isSuccess() {
        return error == null && data != null;
    }

    /** A stored body that is still fresh for the request's cache type answers the request. */
    public boolean isHit() {
        return isSuccess() && valid;
    }

    public static class ResponseBuilder {
        private int statusCode;
        private byte[] data;
        private HashMap<String, String> headers;
        private boolean fromCache;
        private long cacheTime;
        private boolean valid = true;
        private String errorMessage;

        public ResponseBuilder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public ResponseBuilder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public ResponseBuilder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public ResponseBuilder setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public ResponseBuilder setCacheTime(long cacheTime) {
            this.cacheTime = cacheTime;
            return this;
        }

        public ResponseBuilder setValid(boolean valid) {
            this.valid = valid;
            return this;
        }

        public ResponseBuilder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public ApiResponse3 build() {
            ApiResponse3 response = new ApiResponse3(statusCode, data, headers, data, errorMessage, fromCache,
                    cacheTime);
            response.valid = valid;
            return response;
        }
    }
}
