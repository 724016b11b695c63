package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;
import java.util.Map;
import org.json.JSONObject;

/**
 * CodeLog 日志上报初始化，带公共参数
 */
public class CodeLogTask extends LaunchTask {

    private final Map<String, Object> params;

    public CodeLogTask(@NonNull String taskName, Map<String, Object> params) {
        super(taskName);
        this.params = params;
    }

    @Override
    public void runTask(Application application) {
        com.dianping.codelog.NovaCodeLog.g(application, new com.dianping.codelog.AppAccountInfo() {
            @Override
            public String getAppId() {
                return String.valueOf(com.meituan.android.merchant.appshell.AppShellGlobal.getChannel());
            }

            @Override
            public String getUnionId() {
                return com.meituan.android.merchant.appshell.AppShellGlobal.getUnionId();
            }

            @Override
            public JSONObject toJson() {
                return params == null ? new JSONObject() : new JSONObject(params);
            }
        });
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
