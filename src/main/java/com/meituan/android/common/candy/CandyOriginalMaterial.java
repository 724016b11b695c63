package com.meituan.android.common.candy;

import java.net.URI;
import java.util.Map;

/**
 * What the candy signer reads of a request to sign it: the parts of its URI, its method, headers
 * and basic-auth credentials, the signature key and the signing version.
 */
public interface CandyOriginalMaterial {

    String getScheme();

    String getHost();

    int getPort();

    String getPath();

    String getPass();

    String getUser();

    String getSignatureKey();

    CandyVersion getVersion();

    String getHttpMethod();

    URI getOriginalUri();

    Map<String, String> getOriginalHeaders();
}
