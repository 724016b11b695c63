package com.sankuai.meituan.oauth;

/**
 * A third-party account's sign-in token with the account's display name.
 */
public class OauthToken {
    private final String nickName;

    public OauthToken(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
