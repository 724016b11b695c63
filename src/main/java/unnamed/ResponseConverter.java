/*
 * Executes an HttpRequest in one of three modes chosen by getMode and turns the outcome into a
 * Result. A missing response or a thrown exception becomes an error Result, and a status of 400 or
 * more becomes an HTTP error Result. Otherwise the request parses the response, or simple mode
 * returns the fixed value "success". Each path that gets a response attaches it with setCallback,
 * and a finally block passes the response to ResponseBodyCloser on every path, including early
 * returns.
 */
package unnamed;

import java.net.HttpURLConnection;

final public class ResponseConverter {

    public static <T> Result<T> convert(HttpRequest request) {
        // Mode 0 is default, 1 is simple and 2 is raw. Any other mode returns an error Result
        // without executing the request.
        switch (request.getMode()) {
            case 0:
                return parseDefault(request);
            case 1:
                return parseSimple(request);
            case 2:
                return parseRaw(request);
            default:
                return new Result<>(new com.meizu.cloud.pushsdk.c.b.a());
        }
    }

    // Parse response in default mode
    private static <T> Result<T> parseDefault(HttpRequest request) {
        Result<T> ret;
        HttpResponse response = null;

        try {
            response = RequestExecutor.execute(request);
            // A null response becomes a business error, and the finally block still runs with the
            // null response.
            if (response == null) {
                return new Result<>(ErrorFactory.fromBizException(new com.meizu.cloud.pushsdk.c.b.a()));
            }
            // If the format is okhttp response, just return it.
            if (request.getFormat() == com.meizu.cloud.pushsdk.c.a.e.OK_HTTP_RESPONSE) {
                // In this format the response itself is the result value, and its status code is
                // not inspected.
                ret = new Result(response);
                ret.setCallback(response);
                return ret;
            } else {
                // Example: a 404 response is at least HTTP_BAD_REQUEST (400), so it becomes an
                // HTTP error; a 304 response goes on to parseResponse.
                if (response.getStatusCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    ret = new Result<>(ErrorFactory.fromHttpError(new com.meizu.cloud.pushsdk.c.b.a(response), request, response.getStatusCode()));
                } else {
                    ret = request.parseResponse(response);
                }
                ret.setCallback(response);
                return ret;
            }
        } catch (com.meizu.cloud.pushsdk.c.b.a e2) {
            return new Result<T>(ErrorFactory.fromBizException(new com.meizu.cloud.pushsdk.c.b.a(e2)));
        } catch (Exception e) {
            return new Result<T>(ErrorFactory.fromException(e));
        } finally {
            // Close the response body whatever the error is.
            ResponseBodyCloser.closeResponseBody(response, request);
        }
    }

    // Parse response in simple mode
    private static <T> Result<T> parseSimple(HttpRequest request) {
        Result<T> ret;
        HttpResponse response = null;

        try {
            response = RequestExecutor.executeSimple(request);
            if (response == null) {
                return new Result<>(ErrorFactory.fromBizException(new com.meizu.cloud.pushsdk.c.b.a()));
            }
            if (response.getStatusCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                ret = new Result<>(ErrorFactory.fromHttpError(new com.meizu.cloud.pushsdk.c.b.a(response), request, response.getStatusCode()));
            } else {
                // Simple mode never parses the body; a success Result carries the string "success"
                // whatever type T is.
                ret = new Result("success");
            }
            ret.setCallback(response);
            return ret;
        } catch (com.meizu.cloud.pushsdk.c.b.a e2) {
            return new Result<T>(ErrorFactory.fromBizException(new com.meizu.cloud.pushsdk.c.b.a(e2)));
        } catch (Exception e) {
            return new Result<T>(ErrorFactory.fromException(e));
        } finally {
            ResponseBodyCloser.closeResponseBody(response, request);
        }
    }

    // Parse response in raw mode
    private static <T> Result<T> parseRaw(HttpRequest request) {
        Result<T> ret;
        HttpResponse response = null;

        try {
            response = RequestExecutor.executeRaw(request);
            if (response == null) {
                return new Result<>(ErrorFactory.fromBizException(new com.meizu.cloud.pushsdk.c.b.a()));
            }
            // If the format is okhttp response, just return it.
            if (request.getFormat() == com.meizu.cloud.pushsdk.c.a.e.OK_HTTP_RESPONSE) {
                ret = new Result(response);
                ret.setCallback(response);
            } else {
                if (response.getStatusCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    ret = new Result<>(ErrorFactory.fromHttpError(new com.meizu.cloud.pushsdk.c.b.a(response), request, response.getStatusCode()));
                } else {
                    ret = request.parseResponse(response);
                }
                ret.setCallback(response);
            }
        } catch (com.meizu.cloud.pushsdk.c.b.a e2) {
            return new Result<T>(ErrorFactory.fromBizException(e2));
        } catch (Exception e) {
            return new Result<T>(ErrorFactory.fromException(e));
        } finally {
            ResponseBodyCloser.closeResponseBody(response, request);
        }
        return ret;
    }
}
