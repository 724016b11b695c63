/*
 * Holds the host, bucket and access fields for an upload, plus a callback and an enabled flag, and
 * is filled through the nested Builder. isValid reports whether the fields needed to authorize an
 * upload are present.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UploadParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2148742555877529888L);
    }

    public String host; //上传域名
    public String bucket; //空间
    public String accessKey; //上传token
    public String signature;
    public String policy;
    /**
     * No Builder method sets objectKey; it can only be assigned through the public field.
     */
    public String objectKey;

    public PlayerListener2 callback; //回调的Listener
    /**
     * Set to true by the constructor. setCallback is the only Builder method that changes it.
     */
    public boolean enabled;

    /**
     * Wraps one UploadParams created in its constructor. Each setter writes straight into it and
     * returns the builder so calls can be chained.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public UploadParams params;

        @Deprecated
        public Builder() {
            super();
            ChangeQuickRedirect changeQuickRedirect = Builder.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15491763)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15491763);
                return;
            }

            params = new UploadParams();
        }

        public Builder setHostBucket(String host, String bucket){
            params.host = host;
            params.bucket = bucket;
            return this;
        }

        public Builder setAccessInfo(String accessKey, String signature, String policy){
            ChangeQuickRedirect changeQuickRedirect = Builder.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{accessKey, signature, policy}, this, changeQuickRedirect, 5382783)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{accessKey, signature, policy}, this, changeQuickRedirect, 5382783);
            }

            params.accessKey = accessKey;
            params.signature = signature;
            params.policy = policy;
            return this;
        }

        public Builder setCallback(PlayerListener2 callback, boolean enabled){
            params.callback = callback;
            params.enabled = enabled;
            return this;
        }

        /**
         * Returns the same instance the setters write to, not a copy. Setter calls made after
         * build still change the returned object, and calling build twice gives one shared object.
         */
        public UploadParams build(){
            return params;
        }
    }

    public UploadParams() {
        super();
        ChangeQuickRedirect changeQuickRedirect = UploadParams.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10537462)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10537462);
            return;
        }

        enabled = true;
    }

    /**
     * Requires bucket, accessKey, signature and policy to be non-null and non-empty. host and
     * callback are not checked, so params with only a bucket and setAccessInfo values pass.
     */
    public boolean isValid(){
        ChangeQuickRedirect changeQuickRedirect = UploadParams.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 974407)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 974407);
        }

        return !TextUtils.isEmpty(bucket) && !TextUtils.isEmpty(accessKey)
                && !TextUtils.isEmpty(signature) && !TextUtils.isEmpty(policy);
    }

    @Override
    public String toString() {
        ChangeQuickRedirect changeQuickRedirect = UploadParams.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10117610)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10117610);
        }

        return super.toString() + " host=" + host
                + " bucket=" + bucket
                + " accessKey=" + accessKey
                + " signature=" + signature
                + " policy=" + policy;
    }
}
