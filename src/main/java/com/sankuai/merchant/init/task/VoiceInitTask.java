package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 语音播报初始化
 */
public class VoiceInitTask extends LaunchTask {

    public VoiceInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        unnamed.ContextHolder.appContext = application;
        com.sankuai.merchant.voice.v2.VoicePlayManager.getInstance().init2(new unnamed.MediaModuleProvider(application));
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }

    @Override
    public boolean requiresUiThread() {
        return true;
    }
}
