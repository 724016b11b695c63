/*
 * Presenter for a business chat screen that sends requests through a MonitorCallbacks client and
 * pushes the results into an IBusinessChatView. The user id, shop id and chat source come in
 * through setChatParams, and the client is created in the constructor. Each request method passes
 * an anonymous ChatCallback. Its single-object result branch reads fields from the returned
 * DPObject and calls the view, while its array result and error branches do nothing. setChatParams
 * should run before loadShopChatHint or loadTransferButton, because those read the fields at call
 * time and otherwise send nulls.
 */
package unnamed;

import com.dianping.archive.DPObject;
import com.dianping.communication.view.IBusinessChatView;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.kit.mvp.IPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatPresenter2 implements IPresenter {
    static {
        com.meituan.android.paladin.a.c(-6018493503419125147L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public IBusinessChatView view;
    public String userId;
    public String shopId;
    /**
     * Sent only by loadShopChatHint; no other request reads it.
     */
    public String chatSource;
    /**
     * Request client shared by every request method below; it is assigned a MerchantChatApi in the
     * constructor.
     */
    public MonitorCallbacks api;

    /**
     * When PatchProxy.isSupport matches this call, the arguments go to accessDispatch and this
     * body does not run, so neither the client nor the view is assigned here; the later methods
     * use the same check with their own ids.
     */
    public ChatPresenter2(IBusinessChatView view) {
        Object[] args = new Object[]{view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9778160)) {
            PatchProxy.accessDispatch(args, this, redirect, 9778160);
        } else {
            this.api = new MerchantChatApi();
            this.view = view;
        }
    }

    /**
     * Nothing is released here: the view reference and the client stay set after destroy.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    /**
     * Name and logo getters always return null, because this presenter only holds ids.
     */
    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getUserLogo() {
        return null;
    }

    @Override
    public String getShopName() {
        return null;
    }

    @Override
    public String getShopLogo() {
        return null;
    }

    /**
     * Sends the request with no arguments. It shows the agreement dialog with the returned URL and
     * code only when the response marks signing as needed and the view is attached. Nothing is
     * sent while the client is null.
     */
    public void checkAgreement() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2243352)) {
            PatchProxy.accessDispatch(args, this, redirect, 2243352);
        } else {
            if (this.api != null) {
                this.api.flush(new ChatCallback() {
                    @Override
                    public void result(DPObject[] objects) {
                    }

                    @Override
                    public void result(DPObject obj) {
                        String url = obj.B("agreementUrl");
                        boolean needSign = obj.s("needSign");
                        int code = obj.v("agreementCode");

                        // When signing is not needed, the url and code are read but not used, and
                        // the screen stays as it is.
                        if (needSign && ChatPresenter2.this.view != null) {
                            ChatPresenter2.this.view.showAgreementDialog(url, code);
                        }

                    }

                    @Override
                    public void error(String errorMessage) {
                    }
                });
            }

        }
    }

    /**
     * Sends the shop id, user id and chat source, then passes six response fields (tag, clickurl,
     * bizid, clickText, bgColor, fontColor) to showShopChatHint in that order. The order must
     * match that method's parameters.
     */
    public void loadShopChatHint() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5209983)) {
            PatchProxy.accessDispatch(args, this, redirect, 5209983);
        } else {
            if (this.api != null) {
                this.api.reportTrace(getShopId(), getUserId(), this.chatSource, new ChatCallback() {
                    @Override
                    public void result(DPObject[] objects) {
                    }

                    @Override
                    public void result(DPObject object) {
                        String hint = object.B("tag");
                        String url = object.B("clickurl");
                        String parmes = object.B("bizid");
                        String clickText = object.B("clickText");
                        String bgColor = object.B("bgColor");
                        String fontColor = object.B("fontColor");

                        if (ChatPresenter2.this.view != null) {
                            ChatPresenter2.this.view.showShopChatHint(hint, url, parmes, clickText, bgColor, fontColor);
                        }

                    }

                    @Override
                    public void error(String errorMessage) {
                    }
                });
            }

        }
    }

    /**
     * Plain assignment with no checks. Calling it again switches the conversation, because each
     * later request reads these fields when it is made.
     */
    public void setChatParams(String userId, String shopId, String chatSource) {
        this.userId = userId;
        this.shopId = shopId;
        this.chatSource = chatSource;
    }

    /**
     * Sends the message body, the message's intentRobotId and extra. The callback captures the
     * original message and hands it back to doKnowledgeType together with the response object.
     */
    public void queryKnowledgeType(BaseMessage message, String extra) {
        Object[] args = new Object[]{message, extra};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15700460)) {
            PatchProxy.accessDispatch(args, this, redirect, 15700460);
        } else {

            if (this.api != null) {
                this.api.reportMetric(message.getMessageBody(), message.intentRobotId(), extra, new ChatCallback() {
                    @Override
                    public void result(DPObject[] objects) {
                    }

                    @Override
                    public void result(DPObject object) {
                        ChatPresenter2.this.view.doKnowledgeType(object, message);
                    }

                    @Override
                    public void error(String errorMessage) {
                    }
                });
            }

        }
    }

    /**
     * Sends the status code and reports success to the view only when the response's result flag
     * is true. A false flag or an error leaves the screen unchanged.
     */
    public void changeStatus(int status) {
        Object[] args = new Object[]{status};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 625267)) {
            PatchProxy.accessDispatch(args, this, redirect, 625267);
        } else {
            this.api.reportLevel(status, new ChatCallback() {
                @Override
                public void result(DPObject[] objects) {
                }

                @Override
                public void result(DPObject object) {
                    boolean result = object.s("result");
                    if (result) {
                        ChatPresenter2.this.view.showChangeStatusSuccess();
                    }

                }

                @Override
                public void error(String errorMessage) {
                }
            });
        }
    }

    /**
     * Sends the shop id and user id. The jumpUrl field is read and passed to showTransfer only
     * when showTransferButton is true; otherwise the view is not called.
     */
    public void loadTransferButton() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14637611)) {
            PatchProxy.accessDispatch(args, this, redirect, 14637611);
        } else {
            this.api.reportInfo(this.getShopId(), this.getUserId(), new ChatCallback() {
                @Override
                public void result(DPObject[] objects) {
                }

                @Override
                public void result(DPObject object) {
                    boolean transButton = object.s("showTransferButton");
                    if (transButton) {
                        String url = object.B("jumpUrl");
                        ChatPresenter2.this.view.showTransfer(url);
                    }

                }

                @Override
                public void error(String errorMessage) {
                }
            });

        }
    }
}
