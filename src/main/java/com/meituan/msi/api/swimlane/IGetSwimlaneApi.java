/*
 * Declares the swimlane API in two extendable forms, getSwimlane and getSwimlaneSync. Both use
 * GetSwimlaneRequest as input and GetSwimlaneResponse as output.
 */
package com.meituan.msi.api.swimlane;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import unnamed.MsiCallback;

public interface IGetSwimlaneApi extends IMsiApi {

    @MsiApiMethod(isExtendable = true, name = "getSwimlane", request = GetSwimlaneRequest.class, response = GetSwimlaneResponse.class)
    void getSwimlane(final GetSwimlaneRequest param, MsiCallback callback);

    /**
     * Unlike getSwimlane, this form returns the response directly while still taking a callback
     * parameter.
     */
    @MsiApiMethod(isExtendable = true, name = "getSwimlaneSync", request = GetSwimlaneRequest.class, response = GetSwimlaneResponse.class)
    GetSwimlaneResponse getSwimlaneSync(final GetSwimlaneRequest param, MsiCallback callback);
}
