/*
 * Stand-in for the Honor push SDK (com.hihonor.push.framework.aidl.entity), which is not served:
 * the push service's answer to a token request.
 */
package com.hihonor.push.framework.aidl.entity;

import com.hihonor.push.framework.aidl.IMessageEntity;

public class PushTokenResult implements IMessageEntity {
    private String pushToken;

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
