/*
 * Base for a block on a fragment page that owns a progress dialog, a presenter and toast helpers,
 * and routes integer events to overridable hooks. handleEvent sends code 1000 to onConfirmEvent,
 * 1001 to onCancelEvent and 1002 to onActivityResult, and each hook returns false unless a
 * subclass overrides it. onInit fetches the presenter after the superclass init, and onPageCreated
 * hands the activity's intent to onIntentReceived. postBackEvent sends code 1001 back through the
 * hosting BaseActivity. Most methods first check for a registered hot patch and, if there is one,
 * let the patch handle the call.
 */
package unnamed;

import com.meituan.elsa.statistics.ElsaLogger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.framework.BaseActivity;

public abstract class DialogDelegate extends FragmentRootBlock {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until showDialog first creates it. dismissDialog sets it back to null, so the next
     * showDialog builds a fresh dialog.
     */
    public Dialog dialog;
    public Presenter presenter;

    public DialogDelegate() {
    }

    public final void dismissDialog() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch is registered for this method, the patch runs and the body below is
        // skipped; most methods here repeat this guard.
        if (PatchProxy.isSupport(args, this, redirect, 8588227)) {
            PatchProxy.accessDispatch(args, this, redirect, 8588227);
        } else if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    public final Intent getActivityIntent() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6136710)) {
            return (Intent) PatchProxy.accessDispatch(args, this, redirect, 6136710);
        }
        Activity activity = getActivity();
        if (activity != null) {
            return activity.getIntent();
        }
        // Null when getActivity() returns null, so onIntentReceived can receive a null intent.
        return null;
    }

    private void initPresenter() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11103416)) {
            PatchProxy.accessDispatch(args, this, redirect, 11103416);
        } else {
            this.presenter = AppConfig6.getPresenter();
        }
    }

    public final void showDialog() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14637967)) {
            PatchProxy.accessDispatch(args, this, redirect, 14637967);
            return;
        }
        Dialog dialog = this.dialog;
        if (dialog == null) {
            // The first call only stores the newly created dialog. show() is called here only on
            // later calls, when a dialog already exists.
            this.dialog = ProgressDialogHelper.createProgressDialog(getActivity());
        } else {
            dialog.show();
        }
    }

    @Override
    public boolean handleEvent(IntHolder event) {
        Object[] args = {event};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12688340)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 12688340)).booleanValue();
        }
        int value = event.getValue();
        // Code 1000 confirms, 1001 (checked below) cancels and 1002 carries an activity result;
        // any other value returns false.
        if (value == 1000) {
            return onConfirmEvent();
        }
        if (value != 1001) {
            if (value != 1002) {
                return false;
            }
            // A 1002 event has to be an ActivityResultEvent, because any other type makes this
            // cast throw ClassCastException.
            ActivityResultEvent activityResultEvent = (ActivityResultEvent) event;
            return onActivityResult(activityResultEvent.requestCode, activityResultEvent.resultCode, activityResultEvent.data);
        }
        return onCancelEvent();
    }

    /**
     * Empty by default. onPageCreated calls it with the activity intent, which may be null.
     */
    public void onIntentReceived(Intent intent) {
    }

    @Override
    public void onPageCreated(@Nullable Bundle bundle) {
        Object[] args = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5228983)) {
            PatchProxy.accessDispatch(args, this, redirect, 5228983);
            return;
        }
        super.onPageCreated(bundle);
        // Exceptions from a subclass's onIntentReceived are logged rather than thrown, so page
        // creation still completes.
        try {
            onIntentReceived(getActivityIntent());
        } catch (Exception e) {
            ElsaLogger.logException(e);
        }
    }

    public void postBackEvent() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2681081)) {
            PatchProxy.accessDispatch(args, this, redirect, 2681081);
            return;
        }
        Activity activity = getActivity();
        // Only a BaseActivity host receives the 1001 event; with any other activity, or none,
        // nothing is sent.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dispatchEvent(new IntHolder(1001));
        }
    }

    public void showToast(@NonNull String message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7340431)) {
            PatchProxy.accessDispatch(args, this, redirect, 7340431);
        } else if (ActivityUtils6.isActivityValid(getActivity())) {
            ToastUtils.show(getActivity(), message);
        }
    }

    public DialogDelegate(Fragment fragment) {
        super(fragment);
        Object[] args = {fragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The patch check runs after super(fragment), because Java requires the superclass
        // constructor first. A patch here therefore runs in addition to that call, not instead of
        // it.
        if (PatchProxy.isSupport(args, this, redirect, 11847995)) {
            PatchProxy.accessDispatch(args, this, redirect, 11847995);
        }
    }

    @Override
    public void onInit(ActionDispatcher actionDispatcher) {
        Object[] args = {actionDispatcher};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2464732)) {
            PatchProxy.accessDispatch(args, this, redirect, 2464732);
            return;
        }
        // The presenter is assigned only here, so it stays null until onInit has run.
        super.onInit(actionDispatcher);
        initPresenter();
    }

    public void showFormattedToast(@NonNull String format, Object... formatArgs) {
        Object[] args = {format, formatArgs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6536448)) {
            PatchProxy.accessDispatch(args, this, redirect, 6536448);
        } else {
            // Goes through the string overload of showToast, so the same activity check applies.
            showToast(TextFormatUtils.format(format, formatArgs));
        }
    }

    public void showToast(@StringRes int resId) {
        Object[] args = {Integer.valueOf(resId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9743915)) {
            PatchProxy.accessDispatch(args, this, redirect, 9743915);
        } else if (ActivityUtils6.isActivityValid(getActivity())) {
            ToastUtils.show(getActivity(), resId);
        }
    }

    /**
     * The hooks below return false unless overridden; handleEvent returns their result directly.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean onCancelEvent() {
        return false;
    }

    public boolean onConfirmEvent() {
        return false;
    }
}
