/*
 * Shows a six-character code entry screen for the verification flow and sends what the user types
 * to the server under the key "identity". Once its view exists, it asks the server for prompt info
 * and, when a name comes back, shows a tip with that name coloured red. When all six boxes are
 * filled, it calls verify and passes each outcome (list switch, fragment switch, response, cancel)
 * on to mFragmentSwitchListener. Errors are handled here, and the boxes are cleared. Each server
 * call is wrapped in busy() before the request and idle() first thing in every callback, so the
 * screen never stays in the busy state after a reply.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends BaseFragment, which supplies busy, idle, info, verify, processError,
 * processErrorWithRefresh and mFragmentSwitchListener; this class only wires the input view to
 * them.
 */
public class CompleteIDCardFragment extends BaseFragment {
    /**
     * Static hook checked at the top of most methods: when PatchProxy.isSupport reports a match
     * for it, accessDispatch runs in place of the method body and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Six-box code entry widget; set in initView, so it is null until onViewCreated has run.
     */
    private TextInputView mTextInputView;
    private BaseTextView mCompleteIdTips;

    static {
        com.meituan.android.paladin.b.a("71ebe58a077f93ad67b86f5de5486600");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Same guard pattern as every method below: if a dispatch is supported, the body after the
        // check does not run at all.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0e7c0ccc54fecfb09cc021eb365876ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0e7c0ccc54fecfb09cc021eb365876ef");
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getBackground() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "083745087bd47782bba8645b4a8523df", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "083745087bd47782bba8645b4a8523df");
        }
        // The layout resource id is passed through paladin's b.a and its return value is what gets
        // inflated; attachToRoot is false so the fragment manager attaches the view.
        return inflater.inflate(com.meituan.android.paladin.b.a(R.layout.yoda_fragment_complete_idcard_layout), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9e21083f132432300ab26b6e6b0259fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9e21083f132432300ab26b6e6b0259fe");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen here rather than in onCreateView so findViewById runs against the
        // finished view tree.
        initView(view);
    }

    private void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "14669df0194fe7993dbe11b07e64aa8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "14669df0194fe7993dbe11b07e64aa8d");
            return;
        }
        mCompleteIdTips = (BaseTextView) view.findViewById(R.id.tv_complete_id_tips);
        mTextInputView = (TextInputView) view.findViewById(R.id.text_input_enter_id);
        // Builder-style chain: every setter returns the widget, so styling, listeners and keyboard
        // behaviour are configured in one expression; sizes go through ResourceUtils.dp so they
        // scale with screen density.
        mTextInputView
                .setLineColor(Color.parseColor("#999999"))
                .setInputTextColor(Color.parseColor("#000000"))
                .setLineWidth(ResourceUtils.dp(0.5f))
                .setItemSpacing(ResourceUtils.dp(11f))
                .setItemWidth(ResourceUtils.dp(37f))
                .setInputTextSize(ResourceUtils.dp(27f))
                .setMode(1)
                // TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_NO_SUGGESTIONS
                .setKeyboardInputType(524289)
                .setOnTextChangeListener(this::onInputChanged)
                .setAutoFocus(true)
                .showKeyboard()
                .setOnInputCompleteListener(this::onInputComplete)
                .setOnKeyEnterListener(CompleteIDCardFragment::onEnterKey);
        // Caps the entry at six characters; the complete listener is expected to fire once this
        // many are entered.
        mTextInputView.setMaxLength(6);

        // Called last so mCompleteIdTips is already bound when the info reply tries to write into
        // it.
        refreshInfo();
    }

    @Override
    public void onVisibleChanged(boolean visible) {

    }

    /**
     * Runs on every text change and hands the current text to BehaviorRecorder along with the
     * widget it came from.
     */
    final void onInputChanged(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "4ab4831a2bdd3dc69813a8b2da5892d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "4ab4831a2bdd3dc69813a8b2da5892d6");
            return;
        }
        BehaviorRecorder.record(mTextInputView, str);
    }

    final void onInputComplete(Boolean complete) {
        if (PatchProxy.isSupport(new Object[]{complete}, this, changeQuickRedirect, false, "e968bff1da8fefeb9f97f2408ceb16b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{complete}, this, changeQuickRedirect, false, "e968bff1da8fefeb9f97f2408ceb16b7");
            return;
        }
        // A false value, such as after deleting a character, does nothing; only a full entry
        // starts verification.
        if (complete) {
            // Logs a click event with the same page id that getCid returns, so the event ties to
            // this screen.
            Statistics.getChannel("techportal").writeModelClick(AppUtil.generatePageInfoKey(this), "b_techportal_yz44ewby_mc", null, "c_techportal_ncwddppu");
            busy();
            Log.d("DevLog", "inputComplete: ");
            // Dropping focus stops further typing while the request is in flight.
            mTextInputView.clearFocus();
            HashMap<String, String> map = new HashMap<>();
            // The whole entered string is the only field sent; verify receives it under
            // "identity".
            map.put("identity", mTextInputView.getFullStr());
            verify(map, new FragmentSwitchListener() {
                @Override
                public void onListSwitch(String type, int num, @Nullable Bundle bundle) {
                    if (PatchProxy.isSupport(new Object[]{type, new Integer(num), bundle}, this, changeQuickRedirect, false, "9408d409c4b7a8c588a6f2de43f936d0", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{type, new Integer(num), bundle}, this, changeQuickRedirect, false, "9408d409c4b7a8c588a6f2de43f936d0");
                        return;
                    }
                    // Each of these forwarding callbacks first ends the busy state, then passes
                    // the event on unchanged; a null listener means the event is silently dropped.
                    idle();
                    if (mFragmentSwitchListener != null) {
                        mFragmentSwitchListener.onListSwitch(type, num, bundle);
                    }
                }

                @Override
                public void onFragmentSwitch(String componentTag, int type, @Nullable Bundle bundle) {
                    if (PatchProxy.isSupport(new Object[]{componentTag, new Integer(type), bundle}, this, changeQuickRedirect, false, "f61626bfe11e0605945f1848c1fc1ea2", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{componentTag, new Integer(type), bundle}, this, changeQuickRedirect, false, "f61626bfe11e0605945f1848c1fc1ea2");
                        return;
                    }
                    idle();
                    if (mFragmentSwitchListener != null) {
                        mFragmentSwitchListener.onFragmentSwitch(componentTag, type, bundle);
                    }
                }

                @Override
                public void onYodaResponse(String componentTag, String data) {
                    if (PatchProxy.isSupport(new Object[]{componentTag, data}, this, changeQuickRedirect, false, "1bd0df6f0204c500a747fd6ab12eb3c5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{componentTag, data}, this, changeQuickRedirect, false, "1bd0df6f0204c500a747fd6ab12eb3c5");
                        return;
                    }
                    idle();
                    if (mFragmentSwitchListener != null) {
                        mFragmentSwitchListener.onYodaResponse(componentTag, data);
                    }
                }

                @Override
                public void onCancel(String componentTag) {
                    if (PatchProxy.isSupport(new Object[]{componentTag}, this, changeQuickRedirect, false, "f86bce84098a8da43372b53325274cec", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{componentTag}, this, changeQuickRedirect, false, "f86bce84098a8da43372b53325274cec");
                        return;
                    }
                    idle();
                    if (mFragmentSwitchListener != null) {
                        mFragmentSwitchListener.onCancel(componentTag);
                    }
                }

                @Override
                public void onError(String componentTag, com.meituan.android.yoda.retrofit.Error error) {
                    if (PatchProxy.isSupport(new Object[]{componentTag, error}, this, changeQuickRedirect, false, "4a4214a269be4d0d95a28a4497531489", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{componentTag, error}, this, changeQuickRedirect, false, "4a4214a269be4d0d95a28a4497531489");
                        return;
                    }
                    idle();
                    // If the refresh-style handler takes the error, its message is shown as a
                    // toast; otherwise processError is tried with true as its third argument.
                    if (processErrorWithRefresh(componentTag, error)) {
                        ResourceUtils.showToast(getActivity(), error.message);
                        mTextInputView.clear();
                    } else if (!processError(componentTag, error, true)) {
                        mTextInputView.clear();
                    }
                    // Whatever branch ran above, this line leaves the boxes empty so the user
                    // retypes from the start.
                    mTextInputView.clear();
                }
            });
        }
    }

    /**
     * Static so it can be wired as a method reference; pressing enter only writes a debug log and
     * does not submit.
     */
    static void onEnterKey() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "85bdf73507cdbf0b13f0af2a4f77998d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "85bdf73507cdbf0b13f0af2a4f77998d");
            return;
        }
        Log.d("DevLog", "keyEnter: ");
    }

    private void refreshInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25968d8485453914e70accc0ea3f4662", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25968d8485453914e70accc0ea3f4662");
            return;
        }
        // Marks the screen busy before the info request; both callbacks below call idle() first to
        // undo it.
        busy();
        // Passes null as the first argument, so no extra parameters go with the info request.
        info(null, new YodaResultCallback<YodaResult>() {
            @Override
            public void onSuccess(String componentTag, @NonNull YodaResult data) {
                if (PatchProxy.isSupport(new Object[]{componentTag, data}, this, changeQuickRedirect, false, "79a6c39d7ed6d797ddda317439067515", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{componentTag, data}, this, changeQuickRedirect, false, "79a6c39d7ed6d797ddda317439067515");
                    return;
                }
                idle();
                try {
                    // Expects data.data to hold a "prompt" map with a "name" string; a missing
                    // prompt or empty name leaves the tip text as it is.
                    Map map = (Map) data.data.get("prompt");
                    if (map != null) {
                        String name = (String) map.get("name");
                        if (!TextUtils.isEmpty(name)) {
                            // Fills the name into the format string from resources to build the
                            // visible tip.
                            String idNameFormat = ResourceUtils.getString(R.string.yoda_complete_id_verify_tips);
                            String htmlLine = String.format(idNameFormat, name);
                            SpannableStringBuilder spannedString = new SpannableStringBuilder(htmlLine);
                            // Colours a fixed range starting at index 5 that covers the name plus
                            // two more characters: a 3-letter name gives the span 5 to 10. If the
                            // formatted text is shorter than that end, setSpan throws, the catch
                            // below swallows it, and the tip is not updated.
                            spannedString.setSpan(new ForegroundColorSpan(0xFFFF0000), 5, 5 + name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (mCompleteIdTips != null) {
                                mCompleteIdTips.setText(spannedString);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(String componentTag, @NonNull com.meituan.android.yoda.retrofit.Error error) {
                if (PatchProxy.isSupport(new Object[]{componentTag, error}, this, changeQuickRedirect, false, "7619bca62cf6ffe1890d29bf54398365", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{componentTag, error}, this, changeQuickRedirect, false, "7619bca62cf6ffe1890d29bf54398365");
                    return;
                }
                idle();
                // Passes false here, unlike the verify path, and does not touch the input boxes
                // since nothing has been typed yet.
                processError(componentTag, error, false);
            }
        });
    }

    @Override
    public int getType() {
        // Fixed type code this fragment reports through getType.
        return 110;
    }

    @Override
    public void recycle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92f92cc03778727f9c46f771a64c1bb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92f92cc03778727f9c46f771a64c1bb9");
            return;
        }
        // Relies on initView having run, since mTextInputView is only assigned there.
        mTextInputView.hideKeyboard();
    }

    @Override
    public String getCid() {
        // Page id shared with the click event logged in onInputComplete.
        return "c_techportal_ncwddppu";
    }
}
