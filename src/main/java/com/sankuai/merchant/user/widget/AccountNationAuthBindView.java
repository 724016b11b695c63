/*
 * Shows one account row that binds or unbinds a national authentication, and keeps the current
 * state in bound and in the row's right-hand label. Construction inflates the layout, wires the
 * row click and builds one bind presenter and one unbind presenter, then paints the unbound label.
 * While unbound, a click asks the bind presenter to authorize with the token from
 * EPassportSdkManager.getToken(). While bound, a click first shows a confirmation dialog, and its
 * confirm button asks the unbind presenter to unbind with that token. Presenter success callbacks
 * flip the state through updateBindState, failures show a toast, and pausePresenters and
 * destroyPresenters forward pause and destroy to both presenters.
 */
package com.sankuai.merchant.user.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

import unnamed.BindNationAuthPresenter;
import unnamed.BindNationAuthView;
import unnamed.IUnBindNationView;
import unnamed.SkinObserver;
import unnamed.ToastHelper;
import unnamed.ContextUtils;
import unnamed.UnBindNationPresenter;

public class AccountNationAuthBindView extends LinearLayout implements SkinObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The row inflated in initView. updateBindState writes to it, so it must be assigned before
     * any state update.
     */
    public AccountItemView nationAuthItem;
    public BindNationAuthPresenter bindPresenter;
    public UnBindNationPresenter unbindPresenter;
    /**
     * Starts false, so a freshly built view shows the unbound label and a click starts binding.
     * Inside this class, only updateBindState writes it.
     */
    public boolean bound;

    static {
        Paladin.c(7642951191539670199L);
    }

    /**
     * Delegates to the three-argument constructor, which does the setup, so the PatchProxy check
     * here runs only after that setup has finished.
     */
    public AccountNationAuthBindView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11995695)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11995695);
        }
    }

    /**
     * Runs from the three-argument constructor. The order matters: nationAuthItem must be assigned
     * before updateBindState dereferences it, and the presenters must exist before the first row
     * click can reach them.
     */
    private void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10232825)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10232825);
            return;
        }
        // Inflates with this view as the root, so the layout's views become children of this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(Paladin.d(R.layout.user_biz_account_nation_auth), this);
        AccountItemView accountItemView = (AccountItemView) findViewById(R.id.account_bind_nation_auth);
        this.nationAuthItem = accountItemView;
        accountItemView.setRowClickListener(view -> onUnbindRowClick(view));
        initPresenters();
        // bound is still false at this point, so this shows the label for the unbound state.
        updateBindState(this.bound);
    }

    /**
     * Each presenter gets an anonymous adapter that resolves the host activity and reports results
     * back. The loading and cancel hooks do nothing, so no progress is shown and a cancelled bind
     * leaves the state and label unchanged.
     */
    private void initPresenters() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10041591)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10041591);
            return;
        }
        this.bindPresenter = new BindNationAuthPresenter(new BindNationAuthView() {
            @Override
            public FragmentActivity getFragmentActivity() {
                return AccountNationAuthBindView.this.getAccountFragmentActivity();
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void onNationBindSuccess() {
                // Marks the row bound and switches the label, so the next click offers unbinding.
                AccountNationAuthBindView.this.updateBindState(true);
            }

            @Override
            public void onNationBindCancel() {
            }

            @Override
            public void onNationBindFail(Throwable th) {
                ToastHelper.showToast(AccountNationAuthBindView.this.getContext(), AccountNationAuthBindView.this.getContext().getString(R.string.user_account_national_auth_bind_failed));
            }
        });
        this.unbindPresenter = new UnBindNationPresenter(new IUnBindNationView() {
            @Override
            public FragmentActivity getFragmentActivity() {
                return AccountNationAuthBindView.this.getAccountFragmentActivity();
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void onNationUnbindSuccess() {
                // Marks the row unbound, so the next click starts binding again.
                AccountNationAuthBindView.this.updateBindState(false);
            }

            @Override
            public void onNationUnbindFail(Throwable th) {
                ToastHelper.showToast(AccountNationAuthBindView.this.getContext(), AccountNationAuthBindView.this.getContext().getString(R.string.user_account_national_auth_unbinding_failed));
            }
        });
    }

    /**
     * Chooses the action from bound. Unbound goes straight to authorization, while bound asks for
     * confirmation first, so unbinding takes two taps.
     */
    private void onUnbindRowClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11234488)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11234488);
        } else if (!this.bound) {
            this.bindPresenter.authorizeWithoutSource(EPassportSdkManager.getToken());
        } else {
            // The button registered with 1 runs onUnbindConfirmed. The button registered with 0
            // has no listener.
            new BaseDialog.Builder<>().setMessage(getContext().getString(R.string.user_account_unbind_nation_auth)).addButtonText(getContext().getString(R.string.user_account_confirm_unbind), 1, baseDialog -> onUnbindConfirmed(baseDialog)).addButtonText(getContext().getString(R.string.user_account_no_think_again), 0, null).create().show(getContext());
        }
    }

    /**
     * Runs from the dialog's confirm button and does not use the dialog argument. The outcome
     * comes back through onNationUnbindSuccess or onNationUnbindFail.
     */
    private void onUnbindConfirmed(BaseDialog baseDialog) {
        Object[] objArr = {baseDialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12229543)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12229543);
        } else {
            this.unbindPresenter.unbindNation(EPassportSdkManager.getToken());
        }
    }

    public FragmentActivity getAccountFragmentActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7988287)) {
            return (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7988287);
        }
        // Prefers the activity ContextUtils finds from the context. Otherwise the context itself must
        // be a FragmentActivity, or this cast throws ClassCastException.
        Context fragmentActivity = ContextUtils.getActivity(getContext());
        if (fragmentActivity instanceof FragmentActivity) {
            return (FragmentActivity) fragmentActivity;
        }
        return (FragmentActivity) getContext();
    }

    /**
     * The null checks cover the case where initPresenters never assigned the presenters, for
     * example when its body was dispatched through PatchProxy.
     */
    public void destroyPresenters() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2063135)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2063135);
            return;
        }
        BindNationAuthPresenter bindNationAuthPresenter = this.bindPresenter;
        if (bindNationAuthPresenter != null) {
            bindNationAuthPresenter.onDestroy();
        }
        UnBindNationPresenter unBindNationPresenter = this.unbindPresenter;
        if (unBindNationPresenter != null) {
            unBindNationPresenter.onDestroy();
        }
    }

    /**
     * Does the same null-guarded forwarding as destroyPresenters, but for pause.
     */
    public void pausePresenters() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16207680)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16207680);
            return;
        }
        BindNationAuthPresenter bindNationAuthPresenter = this.bindPresenter;
        if (bindNationAuthPresenter != null) {
            bindNationAuthPresenter.onPause();
        }
        UnBindNationPresenter unBindNationPresenter = this.unbindPresenter;
        if (unBindNationPresenter != null) {
            unBindNationPresenter.onPause();
        }
    }

    /**
     * Stores the new state and relabels the row: true shows user_account_unbundle and false shows
     * user_account_binding. It calls no presenter, so an outside call only changes what the row
     * shows and which action the next click takes.
     */
    public void updateBindState(boolean z) {
        // The boolean is boxed as a byte, 1 or 0, for the PatchProxy argument array.
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15510440)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15510440);
            return;
        }
        this.bound = z;
        this.nationAuthItem.setRightText(z ? getContext().getString(R.string.user_account_unbundle) : getContext().getString(R.string.user_account_binding));
    }

    /**
     * Also delegates to the three-argument constructor, passing a style attribute of 0.
     */
    public AccountNationAuthBindView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13700704)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13700704);
        }
    }

    /**
     * Only this constructor calls initView. When PatchProxy dispatches the call, initView is
     * skipped, which leaves nationAuthItem and both presenters null.
     */
    public AccountNationAuthBindView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10836044)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10836044);
        } else {
            initView();
        }
    }
}
