/*
 * Drives the screen where the account's contact name is changed. onViewCreated builds the form: it
 * shows the stored original name, sizes and hints the input and wires the complete button, whose
 * clicks end in changeName, which either rejects empty input or hands the text to
 * ModifyNamePresenter. The presenter is created in onCreate with this fragment as its
 * ModifyNameView, receives the fragment's pause, hidden and destroy events, and the view callbacks
 * showLoading, hideLoading, changeSuccess and changeFailed update the screen. On success the host
 * activity closes unless a registered handler takes over; on failure a toast is shown only if the
 * handler does not deal with the error.
 */
package com.meituan.epassport.manage.modifyname;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityUtils5;
import unnamed.ErrorConverter;
import unnamed.RequestParamsHelper;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.SharedRefs;
import unnamed.SingletonRegistry;
import unnamed.WgFactory;
import unnamed.RxView;

public class EPassportModifyNameFragment extends BaseFragment implements ModifyNameView {
    /**
     * Shared by every method's PatchProxy check; when PatchProxy.isSupport accepts a method, its
     * replacement runs instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound in onViewCreated; changeName reads it, so clicks can only be handled once the view
     * exists.
     */
    public EPassportFormEditText formEditText;
    /**
     * Created in onCreate; the lifecycle overrides below forward to it, so it has to exist before
     * any of them run.
     */
    public ModifyNamePresenter modifyNamePresenter;

    static {
        Paladin.record(178037468894844444L);
    }

    private void changeName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6356936)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6356936);
        } else if (!TextUtils.isEmpty(this.formEditText.getText())) {
            this.modifyNamePresenter.modifyName(this.formEditText.getText());
        } else {
            // The toast text comes from RequestParamsHelper.encrypt with a key and a default
            // message saying the new contact name cannot be empty.
            showToast(RequestParamsHelper.encrypt("ep_sdk_new_contact_name_cannot_be_empty", "新联系人姓名不可为空"));
        }
    }

    @Override
    public void changeFailed(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4995971)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4995971);
            return;
        }
        // Does nothing when ActivityUtils5.isInvalid is true for the host activity, the same guard
        // changeSuccess uses.
        if (!ActivityUtils5.isInvalid(getActivity())) {
            EpassportException convert = ErrorConverter.getInstance().convert(th);
            // The registered handler gets the first chance; a toast appears only if handleError
            // returns false, the converted exception is non-null and isShow is true, so a null
            // conversion that is not handled shows nothing.
            if (!SingletonRegistry.getHandler().handleError(getActivity(), convert) && convert != null && convert.isShow()) {
                showToast(convert.getShowMessage());
            }
        }
    }

    @Override
    public void changeSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7046004)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7046004);
        } else if (!ActivityUtils5.isInvalid(getActivity()) && !SingletonRegistry.getHandler().handleSuccess(getActivity())) {
            showToast(RequestParamsHelper.encrypt("ep_sdk_modify_username_successfully", ResourceUtils.getString(R.string.epassport_name_changed)));
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15244313)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15244313);
            return;
        }
        super.onCreate(bundle);
        // Created here rather than in onViewCreated so it already exists for onHiddenChanged,
        // onPause, onDestroy and any button click.
        this.modifyNamePresenter = new ModifyNamePresenter(this);
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2444199)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2444199);
            return;
        }
        super.onDestroy();
        this.modifyNamePresenter.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean z) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object[] argument
        // array handed to PatchProxy.
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3131738)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3131738);
            return;
        }
        super.onHiddenChanged(z);
        this.modifyNamePresenter.onHiddenChanged(z);
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6530411)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6530411);
            return;
        }
        super.onPause();
        this.modifyNamePresenter.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13235705)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13235705);
            return;
        }
        super.onViewCreated(view, bundle);
        SimpleActionBar simpleActionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        simpleActionBar.setTitle(RequestParamsHelper.encrypt("ep_sdk_modify_merchant_name", ResourceUtils.getString(R.string.epassport_manager_modify_name)));
        simpleActionBar.initBackIcon();
        TextView textView = (TextView) view.findViewById(R.id.origin_account_name);
        this.formEditText = (EPassportFormEditText) view.findViewById(R.id.ep_name_edit);
        // getDimension already returns device-scaled pixels, so COMPLEX_UNIT_PX applies the size
        // unchanged; an SP unit here would scale it twice.
        this.formEditText.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
        this.formEditText.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
        this.formEditText.setContentViewHint(RequestParamsHelper.encrypt("ep_sdk_040_chinese_and_english_characters", "0-40位中文、英文字符"));
        // A 30-by-1 pixel empty view added on the field's right side leaves a fixed 30-pixel gap
        // at that edge.
        View view2 = new View(getContext());
        view2.setLayoutParams(new ViewGroup.LayoutParams(30, 1));
        this.formEditText.addRightView(view2);
        // The stored name is read twice: once as the "name" entry of the map given to
        // encryptWithParams and once for the default label, so a stored name of ABC gives
        // 原联系人姓名：ABC, and a null name gives 原联系人姓名：null through string concatenation.
        String h = AccountHistoryStore.getName();
        HashMap hashMap = new HashMap();
        hashMap.put("name", AccountHistoryStore.getName());
        textView.setText(RequestParamsHelper.encryptWithParams("ep_sdk_original_contact_person_name", hashMap, "原联系人姓名：" + h));
        Button button = (Button) view.findViewById(R.id.new_name_complete_button);
        button.setText(RequestParamsHelper.encrypt("ep_sdk_complete", ResourceUtils.getString(R.string.epassport_complete)));
        button.setBackgroundResource(SharedRefs.theme.getButtonBackground());
        // Both a plain click listener and a throttled click stream trigger changeName.
        button.setOnClickListener(new ChangeNameClickListener(this));
        // throttleFirst passes the first click and drops the rest of that one-second window: taps
        // at 0 ms, 400 ms and 1200 ms let through only those at 0 and 1200 ms.
        RxView.clicks(button).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new ChangeNameClickAction(this));
        WgFactory.create().addInput(this.formEditText.getEditText()).bindButton(button);
    }

    public static EPassportModifyNameFragment instance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns a new fragment with no arguments unless a patch supplies the instance; the patch
        // check passes null as the target because the method is static.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5097495) ? (EPassportModifyNameFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5097495) : new EPassportModifyNameFragment();
    }

    /**
     * Both click entry points end in changeName, so the empty check and the presenter call live in
     * one place.
     */
    void onCompleteClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15669387)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15669387);
            return;
        }
        changeName();
    }

    void onCompleteThrottledClick(Void v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16172113)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16172113);
            return;
        }
        changeName();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns getActivity(), which is null while the fragment is not attached to an activity.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4394748) ? (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4394748) : getActivity();
    }

    @Override
    public void hideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5374089)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5374089);
        } else {
            showProgress(false);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4443148) ? (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4443148) : layoutInflater.inflate(Paladin.trace(R.layout.epassport_fragment_change_name), viewGroup, false);
    }

    @Override
    public void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7220507)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7220507);
        } else {
            showProgress(true);
        }
    }
}
