/*
 * Collects the settings the IM client starts with: user id, environment, audio config, monitor
 * report interval, supported channels and module configs, database error and migration listeners,
 * a session-based cleanup switch and i18n info. Each value is written by a setter and read back by
 * a getter with no validation, and the fields are public, so they can also be assigned directly.
 * Unset fields stay null or zero, and the boxed Boolean fields use null for not specified.
 * getEnvType is the only getter that supplies a default.
 */
package com.sankuai.xm.im;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.db.DBErrorListener;
import com.sankuai.xm.base.db.DBManager;
import com.sankuai.xm.base.voicemail.AudioConfig;
import com.sankuai.xm.network.i18n.IIM18nInfo;
import com.sankuai.xm.network.setting.EnvType;

import java.util.Map;
import java.util.Set;

/**
 * XM Initialization parameters
 */
public class InitParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long mUid;

    public EnvType mEnvType;

    public AudioConfig mAudioConfig;

    public long mReportInterval;

    /**
     * Boxed so null can mean not set, distinct from true or false; the constructor's null
     * assignment matches the field default.
     */
    public Boolean mOpenShark;

    /**
     * Setters store the caller's collection itself, not a copy, so later changes the caller makes
     * to this set or the module map show through the getters.
     */
    public Set<Short> mSupportChannels = null;

    public Map<ModuleConfig.Module, ModuleConfig.Config> mSupportModuleConfig = null;

    public DBErrorListener mDBErrorListener = null;

    /**
     * Null means no cleanup strategy was chosen, as opposed to an explicit false.
     */
    public Boolean mEnableMsgDBCleanBySession = null;

    /**
     * Volatile, and both accessors synchronize on this object, so a value set on one thread is
     * seen by a getter on another.
     */
    public volatile IIM18nInfo mIIM18nInfo = null;

    public DBManager.IDataMigrateListener mDataMigrateListener = null;

    static {
        a.c(3549714803584724815L);
    }

    public InitParam() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = InitParam.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8759888)) {
            PatchProxy.accessDispatch(args, this, redirect, 8759888);
            return;
        }
        // When the constructor is patched, the early return skips this line, but the field already
        // defaults to null, so the outcome is the same.
        mOpenShark = null;
    }

    /**
     * Set the environment mode of xm
     *
     * @see EnvType
     */
    public void setEnvType(EnvType envType) {
        this.mEnvType = envType;
    }

    /**
     * 设置消息拉取工作类型机制SeqId拉取, @Deprecated, 已兼容处理
     */
    @Deprecated
    public void setOpenShark(Boolean openShark) {
        this.mOpenShark = openShark;
    }

    /**
     * set local db upgrade and downgrade listener
     *
     * @param dataMigrateListener you can do something here like db migrate
     */
    public void setDataMigrateListener(DBManager.IDataMigrateListener dataMigrateListener) {
        this.mDataMigrateListener = dataMigrateListener;
    }

    public void setAudioConfig(AudioConfig audioConfig) {
        this.mAudioConfig = audioConfig;
    }

    /**
     * 设置消息监控上报间隔
     */
    public void setMonitorReportInterval(final long reportInterval) {
        // The long is boxed into an Object[] because the patch dispatch takes its arguments as
        // objects; the interval is stored as given, with no unit conversion or range check, so 0
        // or a negative value is kept.
        Object[] args = {Long.valueOf(reportInterval)};
        ChangeQuickRedirect redirect = InitParam.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3678517)) {
            PatchProxy.accessDispatch(args, this, redirect, 3678517);
            return;
        }
        this.mReportInterval = reportInterval;
    }

    /**
     * 设置支持的通道
     */
    public void setSupportChannels(Set<Short> supportChannels) {
        this.mSupportChannels = supportChannels;
    }

    /**
     * set local db error listener
     */
    public void setDBErrorListener(DBErrorListener dbErrorListener) {
        this.mDBErrorListener = dbErrorListener;
    }

    /**
     * set im user uid
     */
    public void setUid(long uid) {
        Object[] args = {Long.valueOf(uid)};
        ChangeQuickRedirect redirect = InitParam.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 981101)) {
            PatchProxy.accessDispatch(args, this, redirect, 981101);
            return;
        }
        this.mUid = uid;
    }

    /**
     * 设置支持的模块配置
     */
    public void setSupportModuleConfig(Map<ModuleConfig.Module, ModuleConfig.Config> moduleConfig) {
        this.mSupportModuleConfig = moduleConfig;
    }

    /**
     * set make specific clean strategy
     * if true all session msg from the related session. else only clean the msgs without user session.
     */
    public void setEnableMsgDBCleanBySession(Boolean enableMsgDBCleanBySession) {
        this.mEnableMsgDBCleanBySession = enableMsgDBCleanBySession;
    }

    public EnvType getEnvType() {
        if (mEnvType == null) {
            // The default is written back into the field, so once this runs with no environment
            // set, mEnvType stays ENV_RELEASE; setEnvType(null) followed by getEnvType() likewise
            // yields ENV_RELEASE.
            mEnvType = EnvType.ENV_RELEASE;
        }
        return mEnvType;
    }

    public synchronized void setIIM18nInfo(IIM18nInfo iIM18nInfo) {
        this.mIIM18nInfo = iIM18nInfo;
    }

    public AudioConfig getAudioConfig() {
        return mAudioConfig;
    }

    public DBManager.IDataMigrateListener getDataMigrateListener() {
        return mDataMigrateListener;
    }

    public long getReportInterval() {
        // Zero until setMonitorReportInterval runs, since a long field defaults to 0.
        return mReportInterval;
    }

    public Boolean getOpenShark() {
        return mOpenShark;
    }

    public Set<Short> getSupportChannels() {
        return mSupportChannels;
    }

    public DBErrorListener getDBErrorListener() {
        return mDBErrorListener;
    }

    public long getUid() {
        // Zero until setUid runs.
        return mUid;
    }

    public Map<ModuleConfig.Module, ModuleConfig.Config> getSupportModuleConfig() {
        return mSupportModuleConfig;
    }

    public Boolean getEnableMsgDBCleanBySession() {
        return mEnableMsgDBCleanBySession;
    }

    // 让IMCore和业务有同一套18n库
    public synchronized IIM18nInfo getIIM18nInfo() {
        return mIIM18nInfo;
    }
}
