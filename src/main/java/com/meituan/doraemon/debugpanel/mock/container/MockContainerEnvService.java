/*
 * Snapshots and restores the mini-app id, component name and biz of a MiniAppEnviroment, so a
 * debug panel can overwrite the app id and later undo it. A save copies the three fields into a
 * fresh object held in saved. A restore copies them back into the given environment and drops the
 * snapshot, so a save must come before each restore.
 */
package com.meituan.doraemon.debugpanel.mock.container;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.basic.MiniAppEnviroment;
import com.meituan.doraemon.debugpanel.mock.IMockService;

/**
 * 模拟容器环境
 */
public class MockContainerEnvService implements IMockService {
    static {
        b.a(-7028962113638102020L);
    }

    /**
     * Snapshot from the last successful save. It is null before any save and after each restore,
     * which makes a second restore in a row return false.
     */
    public MiniAppEnviroment saved;


    public MockContainerEnvService() {
    }

    /**
     * 保存当前的container环境
     *
     * @param miniAppEnviroment 待保存的环境
     * @return true 保存成功
     */
    public boolean saveContainerEnv(MiniAppEnviroment miniAppEnviroment) {
        if (miniAppEnviroment == null) {
            return false;
        }
        // A new object is built instead of keeping the argument, so later setter calls on the
        // passed environment do not reach the snapshot; a repeated save replaces the earlier
        // snapshot.
        saved = new MiniAppEnviroment();
        saved.setMiniAppId(miniAppEnviroment.getMiniAppId());
        saved.setComponentName(miniAppEnviroment.getComponentName());
        saved.setBiz(miniAppEnviroment.getBiz());
        return true;
    }

    /**
     * 恢复container环境
     *
     * @param miniAppEnviroment 待恢复的环境
     * @return true 恢复成功
     */
    public boolean restoreContainerEnv(MiniAppEnviroment miniAppEnviroment) {
        if (miniAppEnviroment == null || saved == null) {
            return false;
        }
        miniAppEnviroment.setMiniAppId(saved.getMiniAppId());
        miniAppEnviroment.setComponentName(saved.getComponentName());
        miniAppEnviroment.setBiz(saved.getBiz());
        saved = null;
        return true;
    }

    /**
     * 模拟container环境
     *
     * @param miniAppEnviroment container环境
     * @param miniAppId         appId
     * @return true 模拟成功
     */
    public boolean setContainerEnv(MiniAppEnviroment miniAppEnviroment, String miniAppId) {
        if (miniAppEnviroment == null) {
            return false;
        }
        // Only the app id is replaced; component name and biz keep their live values, and a null
        // miniAppId is written as given.
        miniAppEnviroment.setMiniAppId(miniAppId);
        return true;
    }

    @Override
    public String getName() {
        return "MockContainerEnvService";
    }

    @Override
    public void destroy() {

    }
}
