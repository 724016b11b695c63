/*
 * Runs the step where the user types an order number and submits it for verification.
 * onViewCreated looks up the views and wires one shared click listener and a text watcher. It then
 * requests page info through TradeNumberPageCallback, which reaches the private edit field through
 * the static getEditText. The watcher keeps the clear icon and the verify button matched to
 * whether the field is empty. submit sends the text as orderId and, through its VerifyCallback,
 * passes outcomes to callbackListener and then re-enables or clears the input.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.interfaces.VerifyCallback;
import com.meituan.android.yoda.model.EventModel;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.util.ViewUtils;
import com.meituan.android.yoda.widget.drawable.BorderDrawable;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * Extends BaseFragment, which (or an ancestor) supplies the progress, verify, requestPageInfo,
 * processError, callbackListener and mRequestCode members used below.
 */
public class TradeNumberFragment extends BaseFragment {

    /**
     * Hot-patch hook read by every PatchProxy guard in this class: when PatchProxy reports a
     * replacement for a method, the call is dispatched there and the body below the guard is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the order-number input; it is null until initViews runs, so getEditText and
     * clearEditFocus can see null before the view exists.
     */
    private BaseEditText editText;
    /**
     * Visible only while the input holds text; tapping it empties the field.
     */
    private View clearInputView;
    private TextView tipView;
    /**
     * Its enabled state is set by the text watcher, by submit and by the verify callbacks.
     */
    private BaseButton verifyButton;
    private ArrayMap<String, String> paramMap;

    public TradeNumberFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8535a73d99306eb0ee9b15a8fc4917d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8535a73d99306eb0ee9b15a8fc4917d5");
            return;
        }
        paramMap = new ArrayMap<>(8);
        // The listener is built here but attached only in bindListeners, after initViews has
        // filled verifyButton and clearInputView, so the id comparisons run only once those fields
        // are set.
        clickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a9401ad8dfa6505da375a3e062ba5f30", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a9401ad8dfa6505da375a3e062ba5f30");
                    return;
                }
                // Dispatches by view id; if both views had the same id, the verify branch would
                // take the click.
                if (v.getId() == verifyButton.getId()) {
                    submit();
                } else if (v.getId() == clearInputView.getId()) {
                    // Emptying the text fires the text watcher, which hides this icon and disables
                    // verify.
                    editText.setText("");
                }
            }
        };
    }

    /**
     * Static accessor that lets TradeNumberPageCallback read the private field; it returns null if
     * called before initViews.
     */
    public static BaseEditText getEditText(TradeNumberFragment fragment) {
        return fragment.editText;
    }

    @Override
    public int getType() {
        return 90;
    }

    @Override
    public int getStyle() {
        return 0;
    }


    /**
     * Declared without an initializer, so the listener assigned in the constructor is kept.
     */
    private View.OnClickListener clickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1247e4b9918c29439af56c3e6ceeec1a", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1247e4b9918c29439af56c3e6ceeec1a");
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.yoda_fragment_tradenumber, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "cf6f0a35233c6a971fa4d4420335c91b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "cf6f0a35233c6a971fa4d4420335c91b");
            return;
        }
        // Order matters: initViews fills the view fields that bindListeners, initTipText and the
        // page-request callback all read, so it has to run first.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initData();
        bindListeners();
        loadData();

        // Hands the base class the choose-other-type view id, an event id string and
        // clearEditFocus as the action to run.
        processChooseOtherTypeView(view, R.id.yoda_tradeNumber_choose_other_type, "b_eidl1in8", this::clearEditFocus);
    }

    private void clearEditFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78c38e0e196c403b1d98ec1cacfc7857", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78c38e0e196c403b1d98ec1cacfc7857");
            return;
        }
        // The guard covers calls that arrive before initViews has assigned the field.
        if (editText != null) {
            editText.clearFocus();
        }
    }

    @Override
    public void onRelease() {
    }

    private void initData() {

    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2f7a9bffad2bb730a26c13ca4f5fc05f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2f7a9bffad2bb730a26c13ca4f5fc05f");
            return;
        }
        TextView title = (TextView) view.findViewById(R.id.yoda_tradeNumber_title);
        ViewUtils.applyTitleStyle(title);

        // Builds a gray rounded border with an 8 corner radius and a 1 stroke width, and gives it
        // square bounds whose side is 12 dp converted to pixels.
        BorderDrawable drawable = new BorderDrawable()
                .color(Color.parseColor("#BFBFBF"))
                .cornerRadius(8.0F)
                .strokeWidth(1.0F)
                .build();
        int padding = (int) ResourceUtils.dp2px(12.0F);
        drawable.setBounds(0, 0, padding, padding);

        // bindBid pairs each view with an id string through the base class.
        editText = (BaseEditText) view.findViewById(R.id.yoda_tradeNumber_editText);
        bindBid(editText, "b_ns1fq6zs");
        clearInputView = view.findViewById(R.id.yoda_tradeNumber_clearInput);

        verifyButton = (BaseButton) view.findViewById(R.id.yoda_tradeNumber_verify_btn);
        bindBid(verifyButton, "b_2zo66yoa");

        tipView = (TextView) view.findViewById(R.id.yoda_tradeNumber_tip);
        // Runs after tipView is assigned because initTipText writes its text into it.
        initTipText();
    }

    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1dc0b8b9ca273d62a4226dfebd296a51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1dc0b8b9ca273d62a4226dfebd296a51");
            return;
        }
        verifyButton.setOnClickListener(clickListener);
        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "c0cf3be81bb0e121ddc98e3bc511fafd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "c0cf3be81bb0e121ddc98e3bc511fafd");
                    return;
                }
                // For example, after one digit is typed the length is 1, so the clear icon shows
                // and verify is enabled; deleting it gives length 0 and reverses both.
                boolean isEmpty = s.length() <= 0;
                clearInputView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                setVerifyButtonEnabled(!isEmpty);
            }
        });
        // Shares the listener with the verify button, which tells the two apart by id.
        clearInputView.setOnClickListener(clickListener);
    }

    private void setVerifyButtonEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ddb4d32210252cb89caa884bee7a117c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ddb4d32210252cb89caa884bee7a117c");
            return;
        }
        // Leaves the actual button styling and state to the base class's
        // invalidVerifyButtonStatus.
        invalidVerifyButtonStatus(verifyButton, enabled);
    }

    private void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c2c30b8c9d2110ad7b5936c7e58453d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c2c30b8c9d2110ad7b5936c7e58453d");
            return;
        }
        // Passes null as the first argument and a new TradeNumberPageCallback bound to this
        // fragment, which handles the reply.
        requestPageInfo(null, new TradeNumberPageCallback(this));
    }

    private void submit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae06bbbe43f5c71ce650b8f060dc9009", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae06bbbe43f5c71ce650b8f060dc9009");
            return;
        }
        // Progress shows and verify is disabled before the request, so a second tap cannot resend
        // while one is pending; each callback branch below hides progress again.
        showProgress();
        setVerifyButtonEnabled(false);

        // A new map is built on each submit: orderId is the field text exactly as typed, without
        // trimming, and channel is always "0".
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", editText.getText().toString());

        paramMap.put("channel", "0");

        verify(paramMap, new VerifyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNextVerify(final String yodaResponseListenerKey, final int type, final Bundle result) {
                if (PatchProxy.isSupport(new Object[]{yodaResponseListenerKey, Integer.valueOf(type), result}, this, changeQuickRedirect, false, "6ff44e40678e74e690d012eb2698b81d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{yodaResponseListenerKey, Integer.valueOf(type), result}, this, changeQuickRedirect, false, "6ff44e40678e74e690d012eb2698b81d");
                    return;
                }
                // Progress is hidden before forwarding and verify is re-enabled afterwards, so the
                // button works again if this step is shown once more.
                hideProgress();
                if (callbackListener != null) {
                    callbackListener.onNextVerify(yodaResponseListenerKey, type, result);
                }
                setVerifyButtonEnabled(true);
            }

            @Override
            public void onForward(final String yodaResponseListenerKey, final int type, final Bundle result) {
                if (PatchProxy.isSupport(new Object[]{yodaResponseListenerKey, Integer.valueOf(type), result}, this, changeQuickRedirect, false, "019ae39fd0126ecdd4ed86eee77ff17f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{yodaResponseListenerKey, Integer.valueOf(type), result}, this, changeQuickRedirect, false, "019ae39fd0126ecdd4ed86eee77ff17f");
                    return;
                }
                hideProgress();
                if (callbackListener != null) {
                    callbackListener.onForward(yodaResponseListenerKey, type, result);
                }
                setVerifyButtonEnabled(true);
            }

            @Override
            public void onSuccess(final String yodaResponseListenerKey, final String result) {
                if (PatchProxy.isSupport(new Object[]{yodaResponseListenerKey, result}, this, changeQuickRedirect, false, "bf4454bb736d69fb12a2066918689868", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{yodaResponseListenerKey, result}, this, changeQuickRedirect, false, "bf4454bb736d69fb12a2066918689868");
                    return;
                }
                // Unlike the other outcomes, success does not re-enable verify.
                hideProgress();
                if (callbackListener != null) {
                    callbackListener.onSuccess(yodaResponseListenerKey, result);
                }
            }

            @Override
            public void onCancel(final String error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "ee11e46b11820535748bb9c4b342eed9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "ee11e46b11820535748bb9c4b342eed9");
                    return;
                }
                // Cancel only restores the UI; nothing is forwarded to callbackListener.
                hideProgress();
                setVerifyButtonEnabled(true);
            }

            @Override
            public void onError(final String inputVcTip, final Error error) {
                if (PatchProxy.isSupport(new Object[]{inputVcTip, error}, this, changeQuickRedirect, false, "539ed1c9080adeb7215c91ed78e78acd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{inputVcTip, error}, this, changeQuickRedirect, false, "539ed1c9080adeb7215c91ed78e78acd");
                    return;
                }
                hideProgress();
                // Here processError gets true as its last argument, while the page-request
                // callback passes false; when it returns true, the typed text and the button are
                // left as they are.
                boolean fix = processError(inputVcTip, error, true);
                if (!fix) {
                    // setText("") runs the text watcher at once, which disables verify.
                    editText.setText("");
                }
            }
        });
    }

    private void initTipText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f198df9309de8f07a4e35f1a5af0b47b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f198df9309de8f07a4e35f1a5af0b47b");
            return;
        }
        String prefix = "微信app-我-钱包-右上角-交易记录-\"示例平台/示例应用\"-商户单号(仅限最近12个月)，";
        String suffix = "如何查看商户单号";
        String fullText = prefix + suffix;

        // The link covers only the suffix: start is the prefix length and end is the full length,
        // so the span covers the suffix's eight characters, from start to start + 8.
        int start = prefix.length();
        int end = fullText.length();
        SpannableString spannableString = new SpannableString(fullText);
        ClickableSpan span = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View widget) {
                if (PatchProxy.isSupport(new Object[]{widget}, this, changeQuickRedirect, false, "e9a2f27088abf3fdfa9c21df4a34fe09", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{widget}, this, changeQuickRedirect, false, "e9a2f27088abf3fdfa9c21df4a34fe09");
                    return;
                }
                // The click is reported even when callbackListener is null; only the forward
                // depends on it.
                EventModel.create(createEmptyCollection("b_x17z9t6v")).reportClick();

                if (callbackListener != null) {
                    Bundle bundle = new Bundle();
                    // The page address is the plugin base URL with a fixed relative path appended,
                    // so the base URL must end with a slash for the two to join correctly.
                    bundle.putString("wenview_url", YodaPlugins.getInstance().getBaseUrl() + "v2/app/orderIdExa?requestCode=xxx");
                    // Forwards with this fragment's request code, a fixed type code and the
                    // bundle, and leaves it to the listener to open the page.
                    callbackListener.onForward(mRequestCode, 2147483644, bundle);
                }
            }

        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range out of the
        // span.
        spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors the same range with the link color from UiConfig, so the clickable part stands
        // out.
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(UiConfig.getInstance().getLinkColor());
        spannableString.setSpan(foregroundSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipView.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void resetInput(boolean isStopRequest) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isStopRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c6944e99f960107401a735c220b80cce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isStopRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c6944e99f960107401a735c220b80cce");
            return;
        }
        // Only a stop request clears the field; the cleared text then runs the watcher, which
        // hides the clear icon and disables verify.
        if (isStopRequest)
            editText.setText("");
    }

    @Override
    public String getPageCid() {
        // A fixed page id string returned to the base class.
        return "c_ju1938mx";
    }
}
