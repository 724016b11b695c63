/*
 * Holds the data for one API request: public name, code, message and ordered params, plus the
 * title, time, id and extras that the nested ApiRequestBuilder fills in. The builder collects
 * values through chained setters, and build creates a new instance and copies each value across
 * through the static setX helpers. Each helper assigns one field and returns the value it was
 * given. setTime and build first ask PatchProxy whether a redirect is registered for their method
 * id; if one is, its dispatched result is returned in place of the method body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * API 请求描述
 */
public class ApiRequest3<T> {

    /**
     * API 接口名称
     */
    public String name = "";

    /**
     * Like name, code and message start as empty strings rather than null.
     */
    public String code = "";

    public String message = "";

    /**
     * LinkedHashMap keeps params in insertion order when iterated.
     */
    public Map<String, String> params = new LinkedHashMap<>();

    /**
     * 返回值数据类型
     */
    public Class<T> responseType = null;

    /**
     * The request's address, method and tag, as ApiRequestBuilder sets them.
     */
    public String url;

    public String method;

    public String tag;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3860505863576535593L);
    }

    public String title;
    public long time;
    public String id;
    public Map<String, Object> extras;

    public ApiRequest3() {
    }

    public static final class ApiRequestBuilder {
        /**
         * Redirect slot passed to PatchProxy by setTime and build; it stays null unless assigned
         * somewhere.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public long time;
        public String id;
        public Map<String, Object> extras;

        public ApiRequestBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ApiRequestBuilder setTime(long time) {
            // When a redirect exists for id 425510, the dispatched result is returned and
            // this.time is left untouched.
            if (PatchProxy.isSupport(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect, 425510)) {
                return (ApiRequestBuilder) PatchProxy.accessDispatch(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect, 425510);
            } else {
                this.time = time;
                return this;
            }
        }

        public ApiRequestBuilder setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * Each call makes a fresh instance through the raw type, so responseType stays null.
         * extras has no setter here, so the public field is passed as it stands, null unless
         * assigned directly, and the map is shared by reference rather than copied.
         */
        public ApiRequest3 build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13451996)) {
                return (ApiRequest3) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13451996);
            } else {
                ApiRequest3 apiRequestVO = new ApiRequest3();
                ApiRequest3.setTime(apiRequestVO, time);
                ApiRequest3.setId(apiRequestVO, id);
                ApiRequest3.setTitle(apiRequestVO, title);
                ApiRequest3.setExtras(apiRequestVO, extras);
                return apiRequestVO;
            }
        }
    }

    /**
     * Assigns the field on the given request and returns the passed value; build ignores the
     * returned values.
     */
    public static long setTime(ApiRequest3 v, long time) {
        v.time = time;
        return time;
    }

    public static String setId(ApiRequest3 v, String id) {
        v.id = id;
        return id;
    }

    public static String setTitle(ApiRequest3 v, String title) {
        v.title = title;
        return title;
    }

    public static Map setExtras(ApiRequest3 v, Map extras) {
        v.extras = extras;
        return extras;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
