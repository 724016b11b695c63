/*
 * Runs a six-slot masked password entry: the input view reports each edit and whether all slots
 * are filled, a full entry sets the next button's state to true, and a click sends the typed
 * string under the key payhash through the inherited verify call. The anonymous listener passed
 * with that request returns the screen to idle and passes switches and responses to the host
 * listener given at construction. Every method first asks PatchProxy whether to dispatch the call;
 * when it says yes, the dispatched call runs instead of the body. Build the fragment with
 * instance(), because onCreate reads the request code from the arguments that method sets.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.interfaces.StatusWatcher;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;

public final class PwdFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to setSlotCount, so the input view is built with this many slots and reports
     * completion against that count.
     */
    private static final int PWD_LENGTH = 6;
    /**
     * Both views are assigned in onViewCreated; the callbacks and clearInput use them without a
     * null check, while recycle checks them first.
     */
    private TextInputView mTextInputView;
    private BaseButton mNextBtn;

    static {
        PaladinResolver.register("541f1b826706c88125d8ae417fefaecb");
    }

    /**
     * Listeners go straight into inherited fields rather than the arguments bundle, so only the
     * request code, stored under request_code, is kept in the bundle that onCreate reads back.
     */
    public static PwdFragment instance(String requestCode,
                                       FragmentSwitchListener fragmentSwitchListener,
                                       StatusWatcher<Integer> statusWatcher) {
        // When PatchProxy reports a dispatch, its result is cast and returned and no fragment is
        // built here; every method below opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{requestCode, fragmentSwitchListener, statusWatcher}, null, changeQuickRedirect, true, "b028d3d775038ae42a8710109abbc564", 4611686018427387904L)) {
            return (PwdFragment) PatchProxy.accessDispatch(new Object[]{requestCode, fragmentSwitchListener, statusWatcher}, null, changeQuickRedirect, true, "b028d3d775038ae42a8710109abbc564");
        }
        PwdFragment fragment = new PwdFragment();
        fragment.mFragmentSwitchListener = fragmentSwitchListener;
        fragment.mStatusWatcher = statusWatcher;
        Bundle bundle = new Bundle();
        bundle.putString("request_code", requestCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a2b37db5b6a75a98945ccfe519752520", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a2b37db5b6a75a98945ccfe519752520");
            return;
        }
        super.onCreate(savedInstanceState);
        // Relies on instance() having set the arguments; if the fragment was built another way,
        // getArguments() returns null and this line throws.
        mRequestCode = getArguments().getString("request_code");

        // The retain flag is set only when there is no parent fragment; a retained instance also
        // keeps the listener fields from instance(), which the bundle does not hold.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "252c819926350a786b30610408f3cccd", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "252c819926350a786b30610408f3cccd");
        }
        // The layout id passes through PaladinResolver.resolve before inflation, and attachToRoot
        // is false so the fragment manager, not this call, adds the view to container.
        return inflater.inflate(PaladinResolver.resolve(R.layout.yoda_fragment_pwd), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "d04a65045f74f457c773221a18940021", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "d04a65045f74f457c773221a18940021");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        mNextBtn = view.findViewById(R.id.yoda_pwd_btn_next);
        // Each view is bound with its own string tag through viewBindData before its listeners are
        // attached.
        viewBindData(mNextBtn, "b_2zo66yoa");
        mNextBtn.setOnClickListener(v -> onNextClick(v));

        mTextInputView = view.findViewById(R.id.yoda_pwd_textInputView);
        viewBindData(mTextInputView, "b_ydwuc8q0");
        // The chained setup gives six star-masked slots with a visible cursor and hides the
        // keyboard on completion; completion goes to onInputComplete and each edit to
        // onInputChange.
        mTextInputView
                .setSlotCount(PWD_LENGTH)
                .enableStarMask()
                .refresh()
                .showCursor()
                .setHideKeyboardOnComplete(true)
                .setOnInputCompleteListener(isComplete -> onInputComplete(isComplete))
                .setOnInputChangeListener(s -> onInputChange(s));

        // The choose-other-type view is handed to the inherited helper with its own tag and a null
        // last argument.
        processChooseOtherTypeView(view, R.id.yoda_pwd_choose_other_type, "b_eidl1in8", null);

        // focus the input shortly after the view is laid out
        postDelayed(() -> focusInput(), 200L);
    }

    /**
     * The click only starts the request; the body and the result handling are in verify().
     */
    final void onNextClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "925c8584743a73ca8e9264ceb454f802", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "925c8584743a73ca8e9264ceb454f802");
            return;
        }
        verify();
    }

    final void onInputComplete(Boolean isComplete) {
        if (PatchProxy.isSupport(new Object[]{isComplete}, this, changeQuickRedirect, false, "4ac3d3052cc92eba0952bf6826045fda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{isComplete}, this, changeQuickRedirect, false, "4ac3d3052cc92eba0952bf6826045fda");
            return;
        }
        // The completion flag goes straight to the button state, so each report, true or false,
        // updates the button, including when a filled slot is deleted again.
        invalidVerifyButtonStatus(mNextBtn, isComplete);
        if (isComplete) {
            // when complete, just clear the focus of input view.
            mNextBtn.requestFocus();
        }
    }

    final void onInputChange(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "89e0596feb7bf1392462624dcb21290b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "89e0596feb7bf1392462624dcb21290b");
            return;
        }
        // Each change is recorded with the input view as its source, so every edit leaves a
        // record, not just the final entry.
        BehaviorRecorder.record(mTextInputView, s);
    }

    /**
     * Runs from the 200 ms postDelayed in onViewCreated; mTextInputView is assigned before that
     * post is scheduled.
     */
    final void focusInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c249d590c2f470cf553d6f9b32c550fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c249d590c2f470cf553d6f9b32c550fe");
            return;
        }
        mTextInputView.requestFocus();
    }

    @Override
    public int getBackground() {
        return 0;
    }

    /**
     * Marks the screen busy and sets the button state to false before sending, and every callback
     * below calls idle() to undo busy(); the body is a map with one entry, payhash, holding the
     * input view's full string.
     */
    private void verify() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8787c16b2b637ead505949604f9ae7a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8787c16b2b637ead505949604f9ae7a9");
            return;
        }
        busy();
        invalidVerifyButtonStatus(mNextBtn, false);
        HashMap<String, String> postBody = new HashMap<>();
        postBody.put("payhash", mTextInputView.getFullStr());

        verify(postBody, new FragmentSwitchListener() {

            // The anonymous listener has its own redirect field, so its methods are checked apart
            // from the fragment's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onListSwitch(String listType, int fragmentIndex, Bundle args) {
                if (PatchProxy.isSupport(new Object[]{listType, new Integer(fragmentIndex), args}, this, changeQuickRedirect, false, "b40aee24ff0810fda7941d64256baea0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{listType, new Integer(fragmentIndex), args}, this, changeQuickRedirect, false, "b40aee24ff0810fda7941d64256baea0");
                    return;
                }
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onListSwitch(listType, fragmentIndex, args);
                }
                invalidVerifyButtonStatus(mNextBtn, true);
            }

            @Override
            public void onFragmentSwitch(String type, int fragmentIndex, Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{type, new Integer(fragmentIndex), bundle}, this, changeQuickRedirect, false, "d2ca26d2f7d783191fc54f9267127220", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{type, new Integer(fragmentIndex), bundle}, this, changeQuickRedirect, false, "d2ca26d2f7d783191fc54f9267127220");
                    return;
                }
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onFragmentSwitch(type, fragmentIndex, bundle);
                }
                invalidVerifyButtonStatus(mNextBtn, true);
            }

            @Override
            public void onYodaResponse(String requestCode, String response) {
                if (PatchProxy.isSupport(new Object[]{requestCode, response}, this, changeQuickRedirect, false, "1769c85315fcc5d3dde532078d4b2640", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, response}, this, changeQuickRedirect, false, "1769c85315fcc5d3dde532078d4b2640");
                    return;
                }
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onYodaResponse(requestCode, response);
                }
            }

            @Override
            public void onCancel(String requestCode) {
                if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "5dca204fa5484a60e7075cdec317a4cf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "5dca204fa5484a60e7075cdec317a4cf");
                    return;
                }
                idle();
                invalidVerifyButtonStatus(mNextBtn, true);
            }

            @Override
            public void onError(String requestCode, Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "2d35f83e7fbab4cfbb5e7ae33cc1409f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "2d35f83e7fbab4cfbb5e7ae33cc1409f");
                    return;
                }
                idle();
                // processError handles the error first; only when it returns false does the
                // fragment set the button state to false, empty the slots and put focus back on
                // the input for a new try.
                if (!processError(requestCode, error, true)) {
                    invalidVerifyButtonStatus(mNextBtn, false);
                    clearInput();
                    mTextInputView.requestFocus();
                }
            }
        });
    }

    /**
     * The slots are emptied and the button state set to false so it matches the empty input;
     * onVisibleChanged and the error path both use this.
     */
    private void clearInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4221a540072c28af77aaf9430bb1b22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4221a540072c28af77aaf9430bb1b22");
            return;
        }
        mTextInputView.clear();
        invalidVerifyButtonStatus(mNextBtn, false);
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a2ab6aecdcf0379fe86dbbf239e6b552", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a2ab6aecdcf0379fe86dbbf239e6b552");
            return;
        }
        // Each time the fragment becomes visible the previous entry is wiped, so the slots always
        // start empty; a false value changes nothing.
        if (visible) {
            clearInput();
        }
    }

    @Override
    public String getCid() {
        return "c_gw10k5yb";
    }

    @Override
    public void recycle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0197a0f4f100fcc1d7a5b393f56ca7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0197a0f4f100fcc1d7a5b393f56ca7b");
            return;
        }
        // The null checks skip any view that onViewCreated never assigned; the click listener is
        // removed and the keyboard hidden.
        if (mNextBtn != null) {
            mNextBtn.setOnClickListener(null);
        }
        if (mTextInputView != null) {
            mTextInputView.hideKeyboard();
        }
    }

    @Override
    public int getType() {
        return 18;
    }
}
