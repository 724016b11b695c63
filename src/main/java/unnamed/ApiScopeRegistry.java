/*
 * Declares the lookup an external caller provides: handler maps keyed by API scope, and a scope
 * resolved from its name.
 */
package unnamed;

import com.meituan.android.knb.bridge.constants.ApiScope;

import java.util.Map;

/**
 * 提供API回调的外部查找器
 */
public interface ApiScopeRegistry {

    Map<String, ResultFactory2> getHandlersByScope(ApiScope scope);

    ApiScope getScopeByName(String name);

}
