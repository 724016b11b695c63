/*
 * Changes one account field (contact, login or name) through a network call and reports progress
 * and the outcome to a ProgressCallback. Each public modify method wraps its single value in a
 * one-key map and passes it to modifyAccountInfo2. That method shows progress, runs the request
 * off the main thread and routes the result to handleModifyResponse or handleError on the main
 * thread. Every request's subscription is kept in one shared CompositeSubscription, which
 * clearSubscriptions empties.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import com.meituan.epassport.utils.ResourceUtils;

public class ModifyAccountPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives showProgress before each request, then dissProgress and either onSuccess or onFail
     * once it ends.
     */
    public ProgressCallback view;
    /**
     * Collects every request started by modifyAccountInfo2, so clearSubscriptions can cancel all
     * of them at once.
     */
    public CompositeSubscription subscriptions;

    static {
        com.meituan.android.paladin.a.c(2456565649383974080L);
    }

    public ModifyAccountPresenter(ProgressCallback view) {
        Object[] args = {view};
        ChangeQuickRedirect changeQuickRedirect = ModifyAccountPresenter.changeQuickRedirect;
        // In each method, when PatchProxy reports support for this call, accessDispatch runs in
        // place of the body and the method returns without running it.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4435235)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4435235);
            return;
        }
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    private void handleError(Throwable throwable) {
        Object[] args = {throwable};
        ChangeQuickRedirect changeQuickRedirect = ModifyAccountPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 155399)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 155399);
            return;
        }
        // Any exception thrown by the view while reporting is printed here rather than passed back
        // into the subscriber.
        try {
            view.dissProgress();
            // A ServerException supplies its own error message; any other throwable falls back to
            // getMessage, which may be null.
            String errorMsg = throwable instanceof ServerException ? ((ServerException) throwable).getErrorMsg() : throwable.getMessage();
            // Covers both null and empty messages, so onFail never receives a blank text.
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "has err";
            }
            view.onFail(errorMsg);
            LogHelper.logError("SenseModify", errorMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleModifyResponse(EPassportApiResponse response) {
        Object[] args = {response};
        ChangeQuickRedirect changeQuickRedirect = ModifyAccountPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4813206)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4813206);
            return;
        }
        // After the view detaches, only a log line is written and no callbacks reach the view, not
        // even dissProgress.
        if (!view.isAlive()) {
            LogHelper.logError("SenseModify", "view has detached");
            return;
        }
        view.dissProgress();
        // A status code of 0 means success; any other code, such as 1, reports the generic
        // epassport_modify_failed string instead of the server's text.
        if (response.getStatus().getCode() == 0) {
            view.onSuccess();
        } else {
            view.onFail(ResourceUtils.getString(R.string.epassport_modify_failed));
        }
    }

    public void modifyAccountInfo2(Map<String, String> param) {
        Object[] args = {param};
        ChangeQuickRedirect changeQuickRedirect = ModifyAccountPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 665517)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 665517);
            return;
        }
        // Progress is shown before subscribing, and both result handlers dismiss it, except when
        // the view has detached.
        view.showProgress();
        // The request runs on the io scheduler, and observeOn moves both handlers to the main
        // thread so they can touch the view.
        subscriptions.add(ManagerApiService.getInstance().modifyAccountInfo(param)
                .subscribeOn(Schedulers.io())
                .compose(LoginResultHelper.responseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleModifyResponse, this::handleError));
    }

    public void modifyContact(String contact) {
        Object[] args = {contact};
        ChangeQuickRedirect changeQuickRedirect = ModifyAccountPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7434819)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7434819);
            return;
        }
        // For example, modifyContact("x") sends the map {"contact": "x"}.
        Map<String, String> param = new HashMap<>();
        param.put("contact", contact);
        modifyAccountInfo2(param);
    }

    public void modifyLogin(String login) {
        Object[] args = {login};
        ChangeQuickRedirect changeQuickRedirect = ModifyAccountPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12880774)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12880774);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("login", login);
        modifyAccountInfo2(param);
    }

    public void modifyName(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect = ModifyAccountPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16474139)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16474139);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("name", name);
        modifyAccountInfo2(param);
    }

    public void clearSubscriptions() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ModifyAccountPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12355694)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12355694);
            return;
        }
        // clear unsubscribes every pending request but leaves the composite usable, so later
        // modify calls still work.
        subscriptions.clear();
    }
}
