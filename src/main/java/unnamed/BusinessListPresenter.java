/*
 * Presenter that connects a merchant chat API object to an IBusinessListView. Each public action
 * hands an anonymous ChatCallback to a different api method (start, stop, reportLevel, resume or
 * pause) and touches the view only from inside that callback. The response DPObject is read by
 * string keys, and the view is updated only for the cases each callback checks. The constructor
 * must run first, since it sets both api and view. The IPresenter identity getters and onDestroy
 * carry no behaviour.
 */
package unnamed;

import com.dianping.archive.DPObject;
import com.dianping.communication.view.IBusinessListView;
import com.dianping.parrot.kit.mvp.IPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BusinessListPresenter implements IPresenter {

    
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5315758024139784286L);
    }

    /**
     * Receives every UI update from the callbacks and is assigned once, in the constructor.
     */
    public IBusinessListView view;
    /**
     * Every action goes through this object, which the constructor sets to a MerchantChatApi.
     */
    public MonitorCallbacks api;

    public BusinessListPresenter(IBusinessListView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch redirect handles this constructor, the call is dispatched to it and
        // returns, so the two assignments below run only when no patch applies.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7901497)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7901497);
            return;
        }
        this.api = new MerchantChatApi();
        this.view = view;
    }

    /**
     * All six identity getters below return null, so this presenter supplies no shop or user data
     * to its callers.
     */
    @Override
    public String getShopId() {
        return null;
    }

    @Override
    public String getShopName() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getUserLogo() {
        return null;
    }

    @Override
    public String getShopLogo() {
        return null;
    }



    /**
     * Asks api.start for popup settings and shows the dialog only when the popupStatus flag is
     * true. Array results and errors are ignored.
     */
    public void checkPopup() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11811572)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11811572);
            return;
        }
        api.start(new ChatCallback() {
            @Override
            public void result(DPObject result) {
                // The flag alone decides whether the dialog appears. The image and schema strings
                // are passed to showDialog unchecked.
                boolean status = result.s("popupStatus");
                String img = result.B("popupPicUrl");
                String schema = result.B("schemaUrl");

                if (status) {
                    view.showDialog(img, schema);
                }
            }

            @Override
            public void result(DPObject[] result) {

            }

            @Override
            public void error(String errorMsg) {
            }
        });
    }

    /**
     * Requests session summaries through api.stop and handles them in the array callback. This is
     * the only action that reports failures, passing them to networkError.
     */
    public void loadSummary() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7624893)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7624893);
            return;
        }
        api.stop(new ChatCallback() {
            @Override
            public void result(DPObject[] SessionNum) {
                // A null or empty array leaves the view unchanged, so no empty summary is ever
                // shown.
                if (SessionNum != null && SessionNum.length > 0) {
                    view.showSummary(SessionNum);
                }
            }

            @Override
            public void result(DPObject unreadMessage) {
            }

            @Override
            public void error(String errorMsg) {
                view.networkError(errorMsg);
            }
        });
    }

    public void changeStatus(int onlineStatus) {
        // The int is boxed into the argument array so the patch check can receive it like any
        // other argument.
        Object[] objArr = {new Integer(onlineStatus)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12223629)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12223629);
            return;
        }
        // Only a true result flag triggers showChangeStatusSuccess. A false result and errors
        // produce no view call, so the user sees nothing on failure.
        api.reportLevel(onlineStatus, new ChatCallback() {
            @Override
            public void result(DPObject unreadMessage) {
                boolean result = unreadMessage.s("result");
                if (result) {
                    view.showChangeStatusSuccess();
                }
            }

            @Override
            public void result(DPObject[] SessionNum) {

            }

            @Override
            public void error(String errorMsg) {

            }
        });
    }

    public void loadOnlineStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9114794)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9114794);
            return;
        }
        // If showOnlineStatus is true, the value under onlineStatus goes to showStatus. Otherwise
        // the status is hidden, so each success response produces exactly one of the two view
        // calls.
        api.resume(new ChatCallback() {
            @Override
            public void result(DPObject unreadMessage) {
                boolean show = unreadMessage.s("showOnlineStatus");
                if (show) {
                    view.showStatus(unreadMessage.v("onlineStatus"));
                } else {
                    view.hideStatus();
                }
            }

            @Override
            public void result(DPObject[] SessionNum) {

            }

            @Override
            public void error(String errorMsg) {

            }
        });
    }

    public void loadSurvey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13845930)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13845930);
            return;
        }
        // Unlike the other actions, this one calls showSurvey on every single-object result,
        // passing the entryShow flag along with the URL and id, so the view decides visibility.
        api.pause(new ChatCallback() {
            @Override
            public void result(DPObject unreadMessage) {
                boolean hasEntry = unreadMessage.s("entryShow");
                view.showSurvey(hasEntry, unreadMessage.B("surveyUrl"), unreadMessage.x("surveyId"));
            }

            @Override
            public void result(DPObject[] SessionNum) {

            }

            @Override
            public void error(String errorMsg) {

            }
        });
    }

    /**
     * Releases nothing, and the api and view references stay held.
     */
    @Override
    public void onDestroy() {

    }
}
