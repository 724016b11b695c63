/*
 * Stand-in for the Honor push SDK (com.hihonor.push.framework.aidl.entity), which is not served:
 * the header sent with each call to the push service, naming the calling app.
 */
package com.hihonor.push.framework.aidl.entity;

import com.hihonor.push.framework.aidl.IMessageEntity;

public class RequestHeader implements IMessageEntity {
    private String packageName;
    private String appId;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
