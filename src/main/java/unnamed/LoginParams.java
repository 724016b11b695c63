/*
 * Carries four login credential strings. The Builder gathers them through chained setters, and
 * build() wraps that same builder rather than a copy, so the getters read the builder's fields at
 * call time; setting a value on the builder after build() changes what the built object returns.
 */
package unnamed;

public class LoginParams {
    static {
        com.meituan.android.paladin.a.c(3046174042556996968L);
    }

    public Builder params;

    public LoginParams(Builder params) {
        this.params = params;
    }

    public String getAccessToken() {
        return params.accessToken;
    }

    public String getAppId() {
        return params.appId;
    }

    public String getUnionId() {
        return params.unionId;
    }

    public String getOpenId() {
        return params.openId;
    }


    public static class Builder {
        public String accessToken;
        public String appId;
        public String unionId;
        public String openId;

        public LoginParams build() {
            return new LoginParams(this);
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setUnionId(String unionId) {
            this.unionId = unionId;
            return this;
        }

        public Builder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }
    }
}
