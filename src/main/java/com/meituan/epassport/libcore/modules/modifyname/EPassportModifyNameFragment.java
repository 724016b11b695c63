/*
 * Shows the contact-name form, checks that a new name was entered and passes it to the StableMenus
 * presenter made in onCreate, which is given this fragment. The changeSuccess, changeFailed,
 * showLoading and hideLoading methods turn outcomes into UI. The optional hint has to be set
 * before onViewCreated, which is the only place it is applied. A result goes first to the
 * modify-name callback from CallbackManager. Only when that callback returns false does the
 * fragment show its own toast or finish the activity. Pause, destroy and hidden-state changes are
 * forwarded to the presenter.
 */
package com.meituan.epassport.libcore.modules.modifyname;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.BaseFragment;
import unnamed.ErrorConverter;
import com.meituan.epassport.libcore.ui.fastui.BaseToolBar;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ActivityUtils2;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.TimeUnit;

public class EPassportModifyNameFragment extends BaseFragment implements EnvRepository {

    static {
        PaladinResolver.register("0a74e3c9be0bbe8ad5f5ac4eb111480d");
    }
    /**
     * Each method first checks PatchProxy with this field. When support is reported,
     * accessDispatch runs instead and the method's own body is skipped, or its result is returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is created in onCreate, so it is non-null by the time the view listeners and the
     * lifecycle hooks below use it.
     */
    private StableMenus modifyNamePresenter;
    /**
     * Read only in onViewCreated; a null or empty value leaves the layout's default hint in place.
     */
    private String editHint;

    public static EPassportModifyNameFragment instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "facf2342ccf75600d0c551666eb93774", 4611686018427387904L)) {
            return (EPassportModifyNameFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "facf2342ccf75600d0c551666eb93774");
        }
        return new EPassportModifyNameFragment();
    }

    /**
     * The hint is stored in a plain field, not in arguments, so it is lost on recreation; the host
     * activity sets it again in that case.
     */
    public static EPassportModifyNameFragment instance(String editHint) {
        if (PatchProxy.isSupport(new Object[]{editHint}, null, changeQuickRedirect, true, "b0fcd2e5bcf93050cae073b6fcd8d8a9", 4611686018427387904L)) {
            return (EPassportModifyNameFragment) PatchProxy.accessDispatch(new Object[]{editHint}, null, changeQuickRedirect, true, "b0fcd2e5bcf93050cae073b6fcd8d8a9");
        }
        EPassportModifyNameFragment fragment = new EPassportModifyNameFragment();
        fragment.setEditHint(editHint);
        return fragment;
    }

    /**
     * Assigned in onViewCreated, and changeName reads it, so it is set before any click can reach
     * changeName.
     */
    private EPassportFormEditText formEditText;

    public void setEditHint(String hint) {
        this.editHint = hint;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a5694acbb3a4215895679a2e1af9e236", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a5694acbb3a4215895679a2e1af9e236");
            return;
        }
        super.onCreate(savedInstanceState);
        modifyNamePresenter = new StableMenus(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b1a3b96eddae3586a973a94a85c1dccb", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b1a3b96eddae3586a973a94a85c1dccb");
        }
        return inflater.inflate(PaladinResolver.resolve(R.layout.epassport_fragment_change_name), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "a39bb8f7679ae9275593bb34fd0d6243", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "a39bb8f7679ae9275593bb34fd0d6243");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        BaseToolBar toolBar = view.findViewById(R.id.change_name_tool_bar);
        TextView origin = view.findViewById(R.id.origin_account_name);
        formEditText = view.findViewById(R.id.ep_name_edit);
        View view1 = new View(getContext());
        // A 30 by 1 pixel spacer becomes the field's left view and indents the text; LayoutParams
        // sizes are in pixels, not dp.
        view1.setLayoutParams(new ViewGroup.LayoutParams(30, 1));
        formEditText.addLeftView(view1);
        if (!TextUtils.isEmpty(editHint)) {
            // The inner EditText is null-checked before the hint is set, and the hint is wrapped
            // as a SpannableString.
            if (formEditText.getEditText() != null) {
                formEditText.getEditText().setHint(new SpannableString(editHint));
            }
        }
        toolBar.showLeftIcon();
        // The back icon finishes the host activity unless ActivityUtils2 reports it invalid.
        toolBar.getLeftIconView().setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "48aaa6c818c37e38caaf2158ffcdecb0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "48aaa6c818c37e38caaf2158ffcdecb0");
                return;
            }
            if (!ActivityUtils2.isInvalid(getActivity())) {
                getActivity().finish();
            }
        });
        toolBar.setTitleText("修改联系人姓名");
        // Shows the name currently held by UserStorage after the "original contact name" label.
        origin.setText("原联系人姓名：" + UserStorage.getContactName(getContext()));
        Button completeButton = view.findViewById(R.id.new_name_complete_button);
        completeButton.setBackgroundResource(ThemeConfig.getButtonBackground());
        completeButton.setOnClickListener(clickedView -> {
            if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, "da8b23432f00a2ff784e2d021aec6960", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, "da8b23432f00a2ff784e2d021aec6960");
                return;
            }
            changeName();

        });
        // Clicks from this binding are throttled with throttleFirst, so further taps within one
        // second after a passed tap are dropped from this stream.
        com.jakewharton.rxbinding.view.b.a(completeButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "601ff5d40efb95603ae8f6b9901b6b5b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "601ff5d40efb95603ae8f6b9901b6b5b");
                        return;
                    }
                    changeName();
                });
        // Enables the complete button only while the input is non-empty; for example, "" maps to
        // false and "Li" maps to true. textChanges emits the current text when subscribed, so the
        // initial enabled state is set at once.
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(formEditText.getEditText())
                .map(charSequence -> {
                    if (PatchProxy.isSupport(new Object[]{charSequence}, null, changeQuickRedirect, true, "ded813fdad8e54031d2069d6f764dc96", 4611686018427387904L)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, null, changeQuickRedirect, true, "ded813fdad8e54031d2069d6f764dc96");
                    }
                    return !TextUtils.isEmpty(charSequence);
                }).subscribe(completeButton::setEnabled);
    }

    private void changeName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd1097eaff96e473ce589b45f858f6ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd1097eaff96e473ce589b45f858f6ab");
            return;
        }
        // Empty text is checked again here so it never reaches the presenter; instead a toast says
        // the new name can't be empty.
        if (!TextUtils.isEmpty(formEditText.getText())) {
            modifyNamePresenter.modifyName(formEditText.getText());
        } else {
            showToast("新联系人姓名不可为空");
        }
    }

    @Override
    public void changeSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c478728be83c6cc501a6879ec2191bea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c478728be83c6cc501a6879ec2191bea");
            return;
        }
        // Nothing happens when ActivityUtils2 reports the activity invalid.
        if (!ActivityUtils2.isInvalid(getActivity())) {

            // On a true return the fragment does nothing more; on false it shows the name-changed
            // toast and closes the activity.
            if (!CallbackManager.getInstance().getModifyNameCallback().onModifyNameSuccess(getActivity())) {
                showToast(R.string.epassport_name_changed);
                getActivity().finish();
            }
        }
    }

    @Override
    public void changeFailed(Throwable thr) {
        if (PatchProxy.isSupport(new Object[]{thr}, this, changeQuickRedirect, false, "daf1260cf781122522e9884704cfa614", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{thr}, this, changeQuickRedirect, false, "daf1260cf781122522e9884704cfa614");
            return;
        }
        if (!ActivityUtils2.isInvalid(getActivity())) {
            // ErrorConverter turns the raw throwable into an EpassportException, and the null
            // check below covers a conversion that yields none.
            EpassportException e = ErrorConverter.getInstance().convert(thr);
            if (!CallbackManager.getInstance().getModifyNameCallback().onModifyNameFailure(getActivity(), e)) {
                // A toast appears only for errors flagged isShow, and only when the callback
                // returned false.
                if (e != null && e.isShow()) {
                    showToast(e.getShowMessage());
                }
            }
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0308438190ccbe197b9ab5c61245c16d", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0308438190ccbe197b9ab5c61245c16d");
        }
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80184c669b6f12108689b5c41e9f9234", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80184c669b6f12108689b5c41e9f9234");
            return;
        }
        // Both loading methods map onto BaseFragment's showProgress, with true to show and false
        // to hide.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a0fcf975716ff85c1412a84db67bf84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a0fcf975716ff85c1412a84db67bf84");
            return;
        }
        showProgress(false);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0edbbaddb4d35d1548db8334fae87049", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0edbbaddb4d35d1548db8334fae87049");
            return;
        }
        super.onPause();
        // Forwarded to the presenter after the superclass call, like destroy and hidden-state
        // changes below.
        modifyNamePresenter.pause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f59618b014d4708ba7106d4005b13d17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f59618b014d4708ba7106d4005b13d17");
            return;
        }
        super.onDestroy();
        modifyNamePresenter.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so it fits the Object[]
        // passed to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "844c3a0fe7cdfa1268196225f0bb0aee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "844c3a0fe7cdfa1268196225f0bb0aee");
            return;
        }
        super.onHiddenChanged(hidden);
        modifyNamePresenter.onHiddenChanged(hidden);
    }
}
