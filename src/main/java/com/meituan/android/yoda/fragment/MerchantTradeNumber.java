/*
 * Shows a payment's date and merchant trade number, each with a label, and asks the user to type 4
 * characters into a cell input; the payment is either Alipay or WeChat. onViewCreated wires the
 * views in initView and then calls info(). info() asks the base class for a prompt and fills the
 * payment date, number, pay type and the refresh control from it. When the input reports it is
 * ready, verify() sends the typed text as "payOrderId". Each request is bracketed by busy() and
 * idle(). A verify error with code 121072 fetches a new prompt; any other error clears the input
 * and is handed to processError.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.InputMethodUtils;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.widget.drawable.RefreshDrawable;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.meituan.android.yoda.widget.view.ImageTextView;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 这里的交易号是指微信和支付宝的商家交易号. ^_^
 */
public class MerchantTradeNumber extends BaseFragment {

    // region fields
    private TextView mPayDateTextView;
    private TextView mPayNumberTextView;
    private ImageTextView mPayTypeTextView;
    private View mContentViewGroup;
    private TextInputView mTextInputView;
    private TextView mFindHowTipTextView;
    /**
     * Its visibility, enabled state and label come only from setRemainCount, so they change each
     * time a prompt is loaded.
     */
    private View mRefreshViewGroup;
    private TextView mRefreshTextView;
    /**
     * Until setPayType runs, initView gives this view no click handler. After that, the handler
     * matches the pay type of the last prompt loaded.
     */
    private BaseTextView findHowTextView;
    // endregion

    // region override

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's returned view is attached by the fragment
        // machinery, not by the inflater.
        return inflater.inflate(PaladinResolver.resolve(R.layout.yoda_fragment_merchanttradenumber), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run before info(), because the request callbacks write into the view
        // fields it assigns.
        initView(view);
        info();

        // Choosing another type runs clearInput. That only hides the soft keyboard, so any
        // characters already entered stay in the cells.
        processChooseOtherTypeView(view,
                R.id.yoda_merchantTradeNumber_choose_other_type, "",
                this::clearInput);
    }

    // endregion

    // region event

    final void clearInput() {
        // The cells are not emptied here; only verify's error path calls mTextInputView.clear().
        InputMethodUtils.hideSoftInput(mTextInputView);
    }

    // endregion

    // region loading

    private void initView(View view) {
        mPayTypeTextView = view.findViewById(R.id.yoda_merchantTradeNumber_title);

        mRefreshViewGroup = view.findViewById(R.id.yoda_merchantTradeNumber_refresh_viewGroup);
        // Tapping refresh repeats the same request as the first load, so it replaces the whole
        // prompt, not only the count.
        mRefreshViewGroup.setOnClickListener(this::onRefreshClick);
        mRefreshTextView = view.findViewById(R.id.yoda_merchantTradeNumber_refresh_textView);
        // The padding is in raw pixels, while setTextSize(float) takes scaled pixels (sp), so the
        // two scale differently across densities.
        mRefreshTextView.setPadding(10, 10, 10, 10);
        mRefreshTextView.setTextSize(12);
        // The refresh label gets the theme color only under a non-default theme. The refresh icon
        // is tinted with the icon color in every case.
        if (!UiConfig.getInstance().isDefaultTheme()) {
            mRefreshTextView.setTextColor(UiConfig.getInstance().getThemeColor());
        }
        ((ImageView)view.findViewById(R.id.yoda_merchantTradeNumber_refresh_img)).setBackground(
                new RefreshDrawable().withColor(UiConfig.getInstance().getIconColor()));


        mContentViewGroup = view.findViewById(R.id.yoda_merchantTradeNumber_content_viewGroup);

        mPayDateTextView = view.findViewById(R.id.yoda_merchantTradeNumber_date);
        mPayNumberTextView = view.findViewById(R.id.yoda_merchantTradeNumber_number);

        findHowTextView = view.findViewById(R.id.yoda_merchantTradeNumber_findHow);
        viewBindData(findHowTextView, "b_x17z9t6v");
        findHowTextView.setTextColor(UiConfig.getInstance().getThemeColor());
        mTextInputView = view.findViewById(R.id.yoda_merchantTradeNumber_textInputView);
        // Cell sizes are converted from dp and sp, so the 4 cells keep their proportions on any
        // density. The ready listener starts verification, and the text listener records every
        // change.
        mTextInputView
                .setItemWidth(ResourceUtils.dp2px(45))
                .setItemHeight(ResourceUtils.dp2px(38))
                .setItemBorderWidth(ResourceUtils.dp2px(0.5f))
                .setFocusedBorderWidth(ResourceUtils.dp2px(1f))
                .setItemBorderColor(Color.parseColor("#DCDCDC"))
                .setItemBackgroundColor(Color.WHITE)
                .setItemTextSize(ResourceUtils.sp2px(25f))
                .setItemSpacing(ResourceUtils.dp2px(15))
                .setItemInputType(2)
                .setCursorEnabled(true)
                .setItemCount(4)
                .setOnReadyChangeListener(this::onReadyChanged)
                .setOnTextChangeListener(this::onInputRecorded);

        mFindHowTipTextView = view.findViewById(R.id.yoda_merchantTradeNumber_findHow_tip);
    }

    // region:refresh view group

    final void onRefreshClick(View view) {
        info();
    }

    // endregion

    // region:textInputView

    final void onReadyChanged(Boolean aBoolean) {
        // A false value, such as when a cell is deleted after the input was full, does nothing. A
        // true value schedules verify 66 ms later instead of calling it inside the listener
        // callback.
        if (aBoolean) {
            postDelayed(this::verify, 66L);
        }
    }

    final void onInputRecorded(String input) {
        // Every text change is passed to BehaviorRecorder together with the input view it came
        // from.
        BehaviorRecorder.record(mTextInputView, input);
    }

    // endregion

    // region :Info

    private void info() {
        // Every branch of both callbacks below calls idle() first, so the busy state always ends
        // whatever the outcome.
        busy();
        info(null,
            new YodaResultCallback<YodaResult>() {
                @Override
                public void onSuccess(String tag, @NonNull YodaResult result) {
                    idle();
                    // Passing Map.class means a prompt that arrived as a Map is turned back into
                    // JSON before it is mapped onto Prompt.
                    Prompt prompt = gsonParsePrompt(result, Map.class);
                    if (prompt != null) {
                        mContentViewGroup.setVisibility(View.VISIBLE);

                        // If setPayType throws, the exception is swallowed, so the date, number
                        // and refresh control are still filled.
                        try {
                            setPayType(prompt.paytype);
                        } catch (Exception e) {
                            // ignore
                        }
                        setPayDate(prompt.paydate);
                        setPayNumber(prompt.payno);
                        setRemainCount(prompt.remaincount);

                        mTextInputView.showCursor();
                    } else {
                        // A response with status 0 and an error is handled like a failed request.
                        // Any other prompt-less response only shows a network toast, and only
                        // while the activity is not finishing.
                        if (result.status == 0 && result.error != null) {
                            handleOnError();
                            processError(tag, result.error, false);
                        } else if (!isActivityFinishing()) {
                            ResourceUtils.showToast(getActivity(), R.string.yoda_error_net);
                        }
                    }
                }

                @Override
                public void onError(String tag, @NonNull Error error) {
                    idle();
                    handleOnError();
                    // handleOnError has just set the content to GONE. This line overrides it with
                    // INVISIBLE, so on a request error the content keeps its layout space. In the
                    // prompt-less success branch it stays GONE.
                    mContentViewGroup.setVisibility(View.INVISIBLE);
                    processError(tag, error, false);
                }
            });
    }

    private void handleOnError() {
        mContentViewGroup.setVisibility(View.GONE);
        InputMethodUtils.hideSoftInput(mTextInputView);
    }

    private void setPayType(String payType) {
        // The check is a case-insensitive match against a string resource. Any other value, null
        // included, takes the WeChat branch.
        if (ResourceUtils.getString(R.string.yoda_complete_merchant_trade_number_use_zhifubao).equalsIgnoreCase(payType)) {
            mPayTypeTextView.setContent(
                    ResourceUtils.getString(R.string.yoda_complete_merchant_trade_number_via_order_info),
                    BitmapFactory.decodeResource(getResources(),
                        PaladinResolver.resolve(R.drawable.yoda_icon_alipay)),
                    3, 5);
            mFindHowTipTextView.setText(
                    String.format(ResourceUtils.getString(R.string.yoda_complete_merchant_trade_number_tips1)));
            findHowTextView.setOnClickListener(this::onAlipayHelpClick);
        } else {
            mPayTypeTextView
                    .setContent(ResourceUtils.getString(R.string.yoda_complete_merchant_trade_number_use_wechat),
                            BitmapFactory.decodeResource(getResources(),
                                PaladinResolver.resolve(R.drawable.yoda_icon_wechat)),
                            3, 5);
            mFindHowTipTextView.setText(
                    ResourceUtils.getString(R.string.yoda_complete_merchant_trade_number_tips2));
            findHowTextView.setOnClickListener(this::onWechatHelpClick);
        }
    }

    // region:alipay

    final void onAlipayHelpClick(View view) {
        // With no switch listener set, tapping the help link does nothing. The two help handlers
        // differ only in the payordertype value they put in the URL.
        if (mFragmentSwitchListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("wenview_url",
                    YodaPlugins.getInstance().getBaseUrl() + "v2/app/orderIdExa?requestCode=j32f-42&payordertype=alipay&appType=4");
            mFragmentSwitchListener.onFragmentSwitch(mRequestCode,
                    2147483644, bundle);
        }
    }

    // endregion

    // region:wechat

    final void onWechatHelpClick(View view) {
        if (mFragmentSwitchListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("wenview_url",
                    YodaPlugins.getInstance().getBaseUrl() + "v2/app/orderIdExa?requestCode=j32f-42&payordertype=wechat&appType=4");
            mFragmentSwitchListener.onFragmentSwitch(mRequestCode,
                    2147483644, bundle);
        }
    }

    // endregion

    // endregion

    // region: pay info

    private void setPayDate(String payTime) {
        String payDateString = ResourceUtils.getString(
                R.string.yoda_complete_merchant_trade_number_pay_time);
        // A null value is replaced by an empty string so the label never shows "null".
        mPayDateTextView.setText(
                String.format(payDateString, payTime == null ? "" : payTime));
    }

    private void setPayNumber(String payNo) {
        String payNoString = ResourceUtils.getString(
                R.string.yoda_complete_merchant_trade_number_merchant_number);
        mPayNumberTextView.setText(
                String.format(payNoString, payNo == null ? "" : payNo));

        // auto scale size
        scaleTextSize();
    }

    /**
     * Requires getActivity() to be non-null, because it reads the screen width from it.
     */
    private void scaleTextSize() {
        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Example: with a 1080 px screen at density 3, 34 dp is 102 px, so the text may be at most
        // 978 px wide.
        final float fixedWidth = outMetrics.widthPixels - ResourceUtils.dp2pxInt(34);
        // The text size drops 1 px at a time until the measured text fits. Empty text measures 0,
        // so the loop does not run. Only the Paint is changed, not the TextView's stored size.
        while (mPayNumberTextView.getPaint().
                measureText(mPayNumberTextView.getText().toString()) > fixedWidth) {
            mPayNumberTextView.getPaint().setTextSize(
                    mPayNumberTextView.getPaint().getTextSize() - 1);
        }
        // The date is given the same shrunken size so the two lines match.
        mPayDateTextView.getPaint().setTextSize(
                mPayNumberTextView.getPaint().getTextSize());
    }

    private void setRemainCount(int remainCount) {
        // A count of 3 or more shows generic text. A count of 1 or 2 shows the number itself. Zero
        // or a negative count makes the group INVISIBLE and disables clicks on it.
        if (remainCount >= 3) {
            mRefreshTextView.setText(ResourceUtils.getString(R.string.yoda_complete_merchant_trade_number_another_group));
            mRefreshViewGroup.setVisibility(View.VISIBLE);
            mRefreshViewGroup.setEnabled(true);
        } else if (remainCount > 0) {
            mRefreshTextView.setText(String.format(ResourceUtils.getString(R.string.yoda_complete_merchant_trade_number_left_group), remainCount));
            mRefreshViewGroup.setVisibility(View.VISIBLE);
            mRefreshViewGroup.setEnabled(true);
        } else {
            mRefreshViewGroup.setVisibility(View.INVISIBLE);
            mRefreshViewGroup.setEnabled(false);
        }
    }

    // endregion

    // region verify

    final void verify() {
        busy();
        final HashMap<String, String> informationMap = new HashMap<>();
        // getFullStr supplies the text of all the cells as one string.
        informationMap.put("payOrderId", mTextInputView.getFullStr());

        // Each callback ends the busy state and then forwards the event to this fragment's own
        // listener, if one is set.
        verify(informationMap, new FragmentSwitchListener() {
            @Override
            public void onListSwitch(String tag, int code, Bundle data) {
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onListSwitch(tag, code, data);
                }
            }

            @Override
            public void onFragmentSwitch(String tag, int code, Bundle data) {
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onFragmentSwitch(tag, code, data);
                }
            }

            @Override
            public void onYodaResponse(String tag ,String data) {
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onYodaResponse(tag, data);
                }
            }

            @Override
            public void onCancel(String uuid) {
                // A cancel only ends the busy state; it is not forwarded.
                idle();
            }

            @Override
            public void onError(String tag ,Error error) {
                idle();
                // A null error skips this check and goes straight to processError.
                if (error != null && error.code == 121072) {
                    // 与点击刷新相同，重新获取一组信息
                    info();
                    return;
                }

                // The cells are emptied so the user can type again. processError gets true here,
                // while info() passes false.
                mTextInputView.clear();
                processError(tag, error, true);
            }
        });
    }

    // endregion

    // region:Interface

    @Override
    public String getCid() {
        return "c_ju1938mx";
    }

    @Override
    public int getType() {
        return 97;
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {

    }

    @Override
    public int getBackground() {
        return 0;
    }

    @Override
    public void recycle() {

    }

    // endregion

    /**
     * The "prompt" entry of the result's data, read as promptType and mapped onto Prompt; null
     * when there is none or it doesn't read.
     */
    private Prompt gsonParsePrompt(YodaResult result, Class<?> promptType) {
        // A missing result, missing data or missing "prompt" entry gives null, which onSuccess
        // treats as no prompt.
        if (result == null || result.data == null || result.data.get("prompt") == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            Object prompt = result.data.get("prompt");
            // Example: a Map prompt is serialized with toJson, while a String prompt holding JSON
            // is used as it stands through toString.
            String json = promptType.isInstance(prompt) ? gson.toJson(prompt) : prompt.toString();
            return gson.fromJson(json, Prompt.class);
        } catch (Exception e) {
            // Any parse failure also gives null, so the caller takes the same path as for a
            // missing prompt.
            return null;
        }
    }
}
