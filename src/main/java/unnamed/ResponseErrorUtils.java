/*
 * Turns a failed retrofit2 Response or a NetworkException into a map holding a sub error code
 * under the key subErrno. Both paths first derive a Range2 sub-code model and put its getStart()
 * value into a fresh HashMap; when no model applies the map is empty, never null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.exception.NetworkException;

import java.util.HashMap;
import java.util.Map;

public class ResponseErrorUtils {

    static {
        com.meituan.android.paladin.a.c(-8771547862940554506L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single map key shared by both builders, so consumers read the sub-code the same way
     * whichever path produced it.
     */
    private static final String SUB_ERRNO = "subErrno";

    /**
     * Null or successful responses yield an empty map; for status 404 the map holds the start of
     * the Range2 built from 404.
     */
    public static Map<String, Object> buildResponseErrorMap(Response response) {
        if (PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, 8058763)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, 8058763);
        }
        Map<String, Object> result = new HashMap<>();
        Range2 responseSubCodeModel = getResponseSubCode(response);
        if (responseSubCodeModel != null) {
            result.put(SUB_ERRNO, responseSubCodeModel.getStart());
        }
        return result;
    }

    /**
     * Only NetworkException carries a sub-code model; any other throwable, or null, gives an empty
     * map.
     */
    public static Map<String, Object> buildExceptionErrorMap(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, 14439075)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, 14439075);
        }
        Map<String, Object> result = new HashMap<>();
        Range2 responseSubCodeModel = getExceptionSubCode(throwable);
        if (responseSubCodeModel != null) {
            result.put(SUB_ERRNO, responseSubCodeModel.getStart());
        }
        return result;
    }

    /**
     * Status codes 200 to 399 count as success and give null; for 500 this returns new Range2(500,
     * 1).
     */
    public static Range2 getResponseSubCode(Response response) {
        if (PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, 15718583)) {
            return (Range2) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, 15718583);
        }
        if (response == null || isSuccessResponse(response)) {
            return null;
        }
        return new Range2(response.code(), 1);
    }

    public static Range2 getExceptionSubCode(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, 4835312)) {
            return (Range2) PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, 4835312);
        }
        // instanceof is false for null, so a null throwable also returns null here.
        if (!(throwable instanceof NetworkException)) {
            return null;
        }
        // The model comes as-is from the exception and may itself be null, which the map builder
        // also treats as absent.
        NetworkException networkException = (NetworkException) throwable;
        return networkException.getSubCodeModel();
    }

    private static boolean isSuccessResponse(Response response) {
        if (PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, 15482600)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, 15482600);
        }
        if (response == null) {
            return false;
        }
        // Redirect codes are counted as success along with 2xx, so 3xx responses produce no
        // sub-code.
        return response.code() >= 200 && response.code() <= 399; // [200..399]
    }

}
