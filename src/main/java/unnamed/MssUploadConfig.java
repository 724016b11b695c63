/*
 * Holds upload settings taken from a Builder, keeping the defaults for any builder field left
 * unset or invalid. It then derives an ExtraStorageUrl from the endpoint, the secure flag and the
 * resolved request type.
 */
package unnamed;

import com.meituan.android.mss.net.MssBaseRequest;

public class MssUploadConfig {

    public static class Builder {

        /**
         * Fields without a setter are public and can be assigned directly before build.
         */
        public int retryCount;
        public String category;
        public MssBaseRequest.RequestType requestType;
        public String endpoint;
        public boolean secure;

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setRequestType(MssBaseRequest.RequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        public MssUploadConfig build() {
            return new MssUploadConfig(this);
        }
    }

    public ExtraStorageUrl params;
    public String category = "default";
    public int retryCount = 5;
    public MssBaseRequest.RequestType requestType = MssBaseRequest.RequestType.S3Plus;

    public MssUploadConfig(Builder builder) {
        // Only a positive count replaces the default, so 0 or a negative value keeps 5.
        if (builder.retryCount > 0) {
            retryCount = builder.retryCount;
        }
        if (!StringUtils2.isEmpty(builder.category)) {
            category = builder.category;
        }
        if (builder.requestType != null) {
            requestType = builder.requestType;
        }

        // Built after requestType is resolved, so a null builder type passes S3Plus here.
        params = new ExtraStorageUrl(builder.endpoint, builder.secure, requestType);
    }

    public String getCategory() {
        return this.category;
    }

    public MssBaseRequest.RequestType getRequestType() {
        return requestType;
    }
}
