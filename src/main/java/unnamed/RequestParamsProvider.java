/*
 * Builds request parameter maps, plain or signed, from login, password, partType and country code.
 */
package unnamed;

import java.util.Map;

public interface RequestParamsProvider {

    Map<String, String> getCommonParams(String login, String password, String partType, String countryCode);

    Map<String, String> getSignedParams(String login, String password, String partType, String countryCode);
}
