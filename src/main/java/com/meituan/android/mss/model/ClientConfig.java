/*
 * Configuration for a client, built through the nested Builder. Callers set values on the Builder,
 * and build() hands the Builder to the private constructor. The constructor copies each value over
 * its default only when the value is usable. Unset or rejected values leave the defaults: 5
 * retries, the endpoint string "default" and the S3Plus request type.
 */
package com.meituan.android.mss.model;

import com.meituan.android.mss.net.MssBaseRequest;
import com.meituan.android.mss.net.sign.RequestSigner;
import com.meituan.android.mss.utils.Endpoint;
import com.meituan.android.mss.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClientConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("0e629528b390cf1c87e41f450976e4cc");
    }

    public int retryCount = 5;
    public String endpoint = "default";
    public RequestSigner signer;
    public Endpoint credentials;
    public MssBaseRequest.RequestType requestType = MssBaseRequest.RequestType.S3Plus;

    private ClientConfig(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, 11984904)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, 11984904);
            return;
        }
        // The Builder has no setter for retryCount and its field starts at 0, so the default of 5
        // stays unless that public field is set to a positive number; 0 or -1 keeps 5, while 3
        // gives 3.
        if (builder.retryCount > 0) {
            this.retryCount = builder.retryCount;
        }
        // An endpoint for which StringUtils.isEmpty is true keeps "default".
        if (!StringUtils.isEmpty(builder.endpoint)) {
            this.endpoint = builder.endpoint;
        }
        // signer has no default and is copied as given, even when it is null.
        this.signer = builder.signer;
        if (builder.requestType != null) {
            this.requestType = builder.requestType;
        }
        // A new Endpoint is always built from the Builder's credentials string, which has no
        // setter and stays null unless the public field is assigned.
        this.credentials = new Endpoint(builder.credentials);
    }

    public String getEndpoint() {
        return endpoint;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int retryCount;
        public String endpoint;
        public RequestSigner signer;
        public MssBaseRequest.RequestType requestType;
        public String credentials;

        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder setSigner(RequestSigner signer) {
            this.signer = signer;
            return this;
        }

        public Builder setRequestType(MssBaseRequest.RequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        public ClientConfig build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14301070)) {
                return (ClientConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14301070);
            }
            // Each call makes a new ClientConfig from the Builder's current values, so the same
            // Builder can be reused or changed between builds.
            return new ClientConfig(this);
        }
    }
}
