/*
 * Holds the name, path and expected result class of one API call, plus a result slot that stays
 * null until setResult stores a value. The class is abstract, so it is only used through
 * subclasses. The fields are public, so the getters and direct field access see the same values.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ApiRequest2<RESULT> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 接口名称
     */
    public String apiName;
    /**
     * 接口路径
     */
    public String apiPath;
    /**
     * 返回结果的class类型
     */
    public Class<RESULT> resultType;
    /**
     * 结果
     */
    public RESULT result;

    /**
     * Unless PatchProxy redirects this call for the given ID, the constructor stores the three
     * arguments as given, with no checks, so null values pass straight through.
     */
    public ApiRequest2(String apiName, String apiPath, Class<RESULT> resultType) {
        Object[] args = {apiName, apiPath, resultType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4031543)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4031543);
            return;
        }
        this.apiName = apiName;
        this.apiPath = apiPath;
        this.resultType = resultType;
    }

    public RESULT getResult() {
        return result;
    }

    public String getApiPath() {
        return apiPath;
    }

    public String getApiName() {
        return apiName;
    }

    public Class<RESULT> getResultType() {
        return resultType;
    }

    public void setResult(RESULT result) {
        this.result = result;
    }


}
