/*
 * Supplies an identifier string through its single method, getIdentifier.
 */
package com.meituan.epassport.base.sso;

public interface SSOIdentifierProvider {
    String getIdentifier();
}
