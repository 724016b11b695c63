/*
 * Contract for supplying STS credentials to the client on request.
 */
package com.meituan.android.mss;

public interface CredentialProvider {

    /**
     * 返回STS model
     */
    MssSTSModel getCredentials();

}
