package com.sankuai.xm.ui;

import android.content.Context;

import com.sankuai.xm.chatkit.provider.IMessageProvider;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.OperationUICallback;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.session.SessionProvider;
import com.sankuai.xm.imui.session.entity.SessionParams;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.ui.entity.PubMenu;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry point of the IM UI kit for the app: sets the IM client up (app, channel, version and
 * environment), connects and disconnects the account, logs it off and tells whether it is
 * connected. The connection itself is the IM client's.
 */
public class IMKit {

    private static final IMKit INSTANCE = new IMKit();

    private Context context;
    private short appId;
    private short channel;
    private String appVersion;
    private EnvType envType = EnvType.ENV_RELEASE;
    private final Map<String, IMessageProvider> messageTemplates = new ConcurrentHashMap<>();

    public static IMKit getInstance() {
        return INSTANCE;
    }

    /** Which chat modules this app uses; hands on to the IM client's module configuration. */
    public void setSupportModuleConfig(Map<com.sankuai.xm.im.ModuleConfig.Module, com.sankuai.xm.im.ModuleConfig.Config> config) {
        com.sankuai.xm.im.ModuleConfig.setSupportModuleConfig(config);
    }

    /** Sets the IM client up for this app and channel. */
    public synchronized void init(Context context, short appId, short channel, String appVersion, EnvType envType) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        this.channel = channel;
        this.appVersion = appVersion;
        this.envType = envType == null ? EnvType.ENV_RELEASE : envType;
        IMClient.getInstance().init(this.context, appId, appVersion, this.envType, IMClient.getInstance().getUid(), channel);
    }

    /** The chats of the session list, as the kit's list screens show them (null when there are none). */
    public void getSessionList(IMClient.OperationCallback<java.util.List<com.sankuai.xm.ui.entity.UIChatlistInfo>> callback) {
        com.sankuai.xm.ui.service.MessageTransferManager.getInstance().getSessionListInfos(callback);
    }

    /** Opens the kit's chat screen for the session (a provider of its own fragment may be given). */
    public int startSessionActivity(Context context, com.sankuai.xm.im.session.SessionId sessionId, com.sankuai.xm.ui.session.SessionParam param, com.sankuai.xm.ui.session.ISessionFragmentProvider provider) {
        return com.sankuai.xm.ui.service.MessageTransferManager.getInstance().startSessionActivity(context, sessionId, param, provider);
    }

    public boolean isInitFinish() {
        return IMClient.getInstance().initFinished();
    }

    /** Switches the environment; a set-up client is set up again in the new one. */
    public synchronized void setEnvironment(EnvType envType) {
        this.envType = envType == null ? EnvType.ENV_RELEASE : envType;
        if (IMClient.getInstance().initFinished()) {
            IMClient.getInstance().init(context, appId, appVersion, this.envType, IMClient.getInstance().getUid(), channel);
        }
    }

    public EnvType getEnvironment() {
        return envType;
    }

    /** Sets the view template for messages of a type in a channel; null removes it. */
    public void setMessageTemplate(short channel, int type, IMessageProvider provider) {
        String key = channel + "-" + type;
        if (provider == null) {
            messageTemplates.remove(key);
        } else {
            messageTemplates.put(key, provider);
        }
    }

    /** The view template set for messages of a type in a channel, or null for the default look. */
    public IMessageProvider getMessageTemplate(short channel, int type) {
        return messageTemplates.get(channel + "-" + type);
    }

    /** Whether the account is connected. */
    public boolean checkConnected() {
        return IMClient.getInstance().getConnectStatus() == ConnectStatus.CONNECTED;
    }

    /** Connects the account given by its passport with its token. */
    public void connect(String passport, String token) {
        IMClient.getInstance().connect(passport, token);
    }

    /** Drops the connection; the account stays, so it may connect again. */
    public void disconnect() {
        IMClient.getInstance().disconnect();
    }

    /** Logs the account off. */
    public void logOff() {
        IMClient.getInstance().logoff();
    }

    /**
     * Supplies the menu of a public account chat and handles clicks on its items.
     */
    public interface MenuProvider {
        void getMenu(long chatId, int category, OperationUICallback<List<PubMenu>> callback);

        void onClick(long chatId, int category, String key);
    }

    /**
     * Supplies the cards (name and avatar) of users, groups and public accounts to the UI.
     */
    public interface UIInfoProvider extends com.sankuai.xm.im.vcard.VCardInfoProvider {
    }

    /**
     * Opens the chat screen of sessionId: the fragment comes from provider (the kit's own when
     * null), and params go to it (SessionFragment.getSessionParams).
     */
    public void startSession(Context context, SessionId sessionId, SessionProvider provider, SessionParams params) {
        IMUIManager.getInstance().startSession(context, sessionId, provider, params);
    }
}
