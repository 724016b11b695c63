/*
 * Declares the extendable jumpToLink bridge method, which takes a JumpToLinkParam; RouterApi
 * provides the default implementation.
 */
package com.meituan.msi.api.router;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import unnamed.MsiCallback;

public interface IJumpToLink extends IMsiApi {

    @MsiApiMethod(name = "jumpToLink", request = JumpToLinkParam.class, isExtendable = true)
    void jumpToLink(JumpToLinkParam jumpToLinkParam, MsiCallback msiContext);
}
