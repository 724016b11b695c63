/*
 * Search bar for choosing a city district and typing a store keyword, built as a FrameLayout that
 * inflates its own child views. Construction inflates the layout, looks up the children, wires all
 * listeners, and sets a default city name and district id. loadCityByLocation or setCity can later
 * replace that district. Focus on the text field swaps the city label for the cancel/search area
 * and shows or hides the keyboard, while text edits toggle the clear button and the action label.
 * The host hears about searches and resolved districts through OnSearchPoiListener, which is given
 * the current districtId, and about focus through OnSearchFocusChangeListener.
 */
package com.sankuai.merchant.business.selfsettled.block;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.business.selfsettled.data.ClaimCityInfo;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.coremodule.tools.util.StringUtils;

public class ClaimPoiSearchBlock extends FrameLayout {
    /**
     * Static hook read at the top of the guarded methods. While it is null, each guarded method
     * runs its own body and never goes to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    TextView cityNameView;
    EditText searchText;
    ImageView clearButton;
    RelativeLayout cancelLayout;
    TextView cancelView;

    /**
     * Optional host callbacks. Every call site checks for null, so leaving them unset just drops
     * the events.
     */
    OnSearchPoiListener searchPoiListener;
    OnSearchFocusChangeListener focusChangeListener;

    String cityName;
    /**
     * District id passed to every onSearch and onDistrictSelected call. initView sets it to 10010,
     * and only a successful loadCityByLocation or setCity changes it afterwards.
     */
    int districtId;

    public ClaimPoiSearchBlock(Context context) {
        super(context);
        initView(context);
    }

    public ClaimPoiSearchBlock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public ClaimPoiSearchBlock(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    private void initView(Context context) {
        // If a ChangeQuickRedirect is installed and PatchProxy.isSupport accepts call number
        // 18546, the local body is skipped and accessDispatchVoid handles the call instead. Most
        // methods and listeners below use the same guard, each with its own number.
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 18546)) {
            // attachToRoot is true, so the inflated views become children of this FrameLayout.
            // This has to run before findViews, or every findViewById there would return null.
            LayoutInflater.from(context).inflate(com.sankuai.meituan.merchant.R.layout.selfsettle_claim_search_block, this, true);
            findViews();
            // bindListeners depends on the fields findViews just filled. It also depends on
            // searchClickListener, whose field initializer runs after super() and before the
            // constructor calls initView, so it is already set here.
            bindListeners();
            this.cityName = getResources().getString(R.string.selfsettled_claim_city_default);
            // Default district, kept until a location lookup succeeds or setCity is called.
            this.districtId = 10010;
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 18546);
    }

    private void findViews() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18547)) {
            this.cityNameView = (TextView) findViewById(com.sankuai.meituan.merchant.R.id.city_name);
            this.searchText = (EditText) findViewById(com.sankuai.meituan.merchant.R.id.search_text);
            this.clearButton = (ImageView) findViewById(com.sankuai.meituan.merchant.R.id.search_txtdelete);
            this.cancelLayout = (RelativeLayout) findViewById(com.sankuai.merchant.home.R.id.search_cancel);
            this.cancelView = (TextView) findViewById(com.sankuai.meituan.merchant.R.id.search_cancel_view);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18547);
    }

    private void bindListeners() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18548)) {
            this.cityNameView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18505)) {
                        // Logs the tap, then opens the city picker with request code 1. The view's
                        // Context must be an Activity, because the cast fails otherwise.
                        AnalyticsTracker.logEvent(null, "shc_change_city", null, "shc_change_city", null);
                        IntentHelper.openUriForResult((Activity) ClaimPoiSearchBlock.this.getContext(), Uri.parse("merchant://app.example/selectcity"), 1);
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 18505);
                }
            });
            this.searchText.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void afterTextChanged(Editable editable) {
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, 18504)) {
                        // Empty text hides the clear button and labels the action as
                        // cancel. Any text shows the button and switches the label
                        // to search.
                        if (editable == null || editable.length() == 0) {
                            ClaimPoiSearchBlock.this.clearButton.setVisibility(View.GONE);
                            ClaimPoiSearchBlock.this.cancelView.setText(ClaimPoiSearchBlock.this.getResources().getString(R.string.selfsettled_claim_search_cancel));
                            return;
                        }
                        ClaimPoiSearchBlock.this.clearButton.setVisibility(View.VISIBLE);
                        ClaimPoiSearchBlock.this.cancelView.setText(ClaimPoiSearchBlock.this.getResources().getString(R.string.selfsettled_claim_search));
                        // cancelView gets searchClickListener only here, the first time text
                        // appears. Clearing the text later leaves it attached.
                        ClaimPoiSearchBlock.this.cancelView.setOnClickListener(ClaimPoiSearchBlock.this.searchClickListener);
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{editable}, this, changeQuickRedirect, false, 18504);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });
            this.cancelLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18503)) {
                        // clearFocus fires the focus listener below, which hides the cancel area
                        // and the keyboard and shows the city name again.
                        ClaimPoiSearchBlock.this.searchText.clearFocus();
                    } else {
                        PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 18503);
                    }
                }
            });
            this.searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View view, boolean z) {
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view, new Boolean(z)}, this, changeQuickRedirect, false, 18502)) {
                        if (z) {
                            ClaimPoiSearchBlock.this.cityNameView.setVisibility(View.GONE);
                            ClaimPoiSearchBlock.this.cancelLayout.setVisibility(View.VISIBLE);
                            KeyboardUtils.showKeyboard(ClaimPoiSearchBlock.this.searchText);
                            // Text left over from an earlier edit brings the clear button back on
                            // refocus. Empty text keeps it hidden, which matches afterTextChanged.
                            if (!StringUtils.isEmpty(ClaimPoiSearchBlock.this.searchText.getText().toString())) {
                                ClaimPoiSearchBlock.this.clearButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ClaimPoiSearchBlock.this.cityNameView.setVisibility(View.VISIBLE);
                            ClaimPoiSearchBlock.this.cancelLayout.setVisibility(View.GONE);
                            KeyboardUtils.hideKeyboard(ClaimPoiSearchBlock.this.searchText);
                            if (ClaimPoiSearchBlock.this.clearButton.getVisibility() == View.VISIBLE) {
                                // The clear button is hidden whenever the field loses focus, even
                                // if text remains, so it only shows while editing.
                                ClaimPoiSearchBlock.this.clearButton.setVisibility(View.GONE);
                            }
                        }
                        // The host is notified after the visibility changes above, so it sees the
                        // final layout state for this focus value.
                        if (ClaimPoiSearchBlock.this.focusChangeListener != null) {
                            ClaimPoiSearchBlock.this.focusChangeListener.onFocusChanged(z);
                        }
                    } else {
                        PatchProxy.accessDispatchVoid(new Object[]{view, new Boolean(z)}, this, changeQuickRedirect, false, 18502);
                    }
                }
            });
            this.clearButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18509)) {
                        // Setting empty text fires afterTextChanged with length 0, which hides
                        // this button and resets the action label to cancel.
                        ClaimPoiSearchBlock.this.searchText.setText("");
                    } else {
                        PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 18509);
                    }
                }
            });
            this.searchText.setOnKeyListener(new View.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 18508)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 18508)).booleanValue();
                    } else if (i != KeyEvent.KEYCODE_ENTER || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                        // only the Enter key going down starts a search
                        return false;
                    } else {
                        // Enter on key down is consumed and returns true even when no listener is
                        // set. The matching key-up event falls through the branch above and
                        // returns false. Focus and the keyboard are left unchanged.
                        if (ClaimPoiSearchBlock.this.searchPoiListener != null) {
                            ClaimPoiSearchBlock.this.searchPoiListener.onSearch(ClaimPoiSearchBlock.this.districtId, ClaimPoiSearchBlock.this.searchText.getText().toString());
                        }
                        return true;
                    }
                }
            });
            this.cancelLayout.setOnClickListener(this.searchClickListener);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18548);
    }

    /**
     * The two coordinates go unchanged to getClaimCityInfo. The view's Context must be a
     * FragmentActivity for the request builder cast.
     */
    public void loadCityByLocation(double d, double d2) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Double(d), new Double(d2)}, this, changeQuickRedirect, false, 18549)) {
            new NetRequest.RequestBuilder<>((FragmentActivity) getContext()).setRequest(MainDataProvider.getApiService().getClaimCityInfo(d, d2, null)).setSuccessCallback(new NetRequest.SuccessCallback<ClaimCityInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestFinished(ClaimCityInfo claimCityInfo) {
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{claimCityInfo}, this, changeQuickRedirect, false, 18527)) {
                        // A reply is applied only if it is non-null, has a non-null name and has a
                        // non-zero district id. For example, a reply with district id 0 leaves the
                        // default 10010 and the current label in place.
                        if (!(claimCityInfo == null || claimCityInfo.getName() == null || claimCityInfo.getDistrictId() == 0)) {
                            ClaimPoiSearchBlock.this.cityName = claimCityInfo.getName();
                            ClaimPoiSearchBlock.this.districtId = claimCityInfo.getDistrictId();
                            ClaimPoiSearchBlock.this.cityNameView.setText(ClaimPoiSearchBlock.this.cityName);
                        }
                        // Runs on every success, and the error callback below runs it too. So each
                        // finished request gives the host exactly one onDistrictSelected, carrying
                        // either the new district or the unchanged one.
                        ClaimPoiSearchBlock.this.onCityResolved();
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{claimCityInfo}, this, changeQuickRedirect, false, 18527);
                }
            }).setErrorCallback(new NetRequest.ErrorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestError(ApiResponse.Error error) {
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 18506)) {
                        ClaimPoiSearchBlock.this.onCityResolved();
                    } else {
                        PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 18506);
                    }
                }
            }).execute();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Double(d), new Double(d2)}, this, changeQuickRedirect, false, 18549);
    }

    public void onCityResolved() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18550)) {
            if (this.searchPoiListener != null) {
                // Reports the current districtId. Nothing is sent when no search listener has been
                // set.
                this.searchPoiListener.onDistrictSelected(this.districtId);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18550);
        }
    }

    public void setCity(int i, String str) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 18551)) {
            // Updates the district and the visible label but fires no listener, unlike a completed
            // loadCityByLocation.
            this.districtId = i;
            this.cityNameView.setText(str);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 18551);
    }

    public void setEnableSearch(boolean z) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Boolean(z)}, this, changeQuickRedirect, false, 18552)) {
            // Only the text field is disabled. The city name and cancel area keep their click
            // listeners.
            this.searchText.setEnabled(z);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(z)}, this, changeQuickRedirect, false, 18552);
        }
    }

    public void setOnSearchPoiListener(OnSearchPoiListener onSearchPoiListener) {
        this.searchPoiListener = onSearchPoiListener;
    }

    public String getKeyWord() {
        // Returns the raw, untrimmed field text, which can be empty.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18553)) ? getEditText().getText().toString() : (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18553);
    }

    public void setOnSearchFocusChange(OnSearchFocusChangeListener onSearchFocusChangeListener) {
        this.focusChangeListener = onSearchFocusChangeListener;
    }

    @Override
    public boolean hasFocus() {
        // Reports focus of the text field alone, not of this container or its other children.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18554)) ? this.searchText.hasFocus() : ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18554)).booleanValue();
    }

    public EditText getEditText() {
        return this.searchText;
    }

    public interface OnSearchFocusChangeListener {
        void onFocusChanged(boolean z);
    }

    public interface OnSearchPoiListener {
        void onDistrictSelected(int i);

        void onSearch(int i, String str);
    }

    /**
     * Shared by cancelView and cancelLayout. It decides between leaving the search and running it
     * by comparing the label text currently shown on cancelView.
     */
    View.OnClickListener searchClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18507)) {
                // If the label equals the selfsettled_claimpoi_claim_promise_cancel string, the
                // tap only clears focus. Any other label sends onSearch with the current district
                // and the raw field text.
                if (TextUtils.equals(ClaimPoiSearchBlock.this.cancelView.getText(), ClaimPoiSearchBlock.this.getResources().getString(R.string.selfsettled_claimpoi_claim_promise_cancel))) {
                    ClaimPoiSearchBlock.this.searchText.clearFocus();
                } else if (ClaimPoiSearchBlock.this.searchPoiListener != null) {
                    ClaimPoiSearchBlock.this.searchPoiListener.onSearch(ClaimPoiSearchBlock.this.districtId, ClaimPoiSearchBlock.this.searchText.getText().toString());
                }
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 18507);
            }
        }
    };
}
