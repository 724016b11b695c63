/*
 * Shows a search bar whose text reaches the host in two ways: typing that pauses for 500 ms, and
 * an Enter key press. Both go through notifySearch, which passes the keyword to whichever of the
 * two search listener kinds is registered. An Enter search sets submitted, and that mutes the
 * debounced path until setEnableSearch(true) clears it. Focus changes show or hide the keyboard,
 * cursor and delete button, and report to focusChangeListener. setLocation asks the server for the
 * city of a coordinate pair, then reports the city through onCitySelected; searches started later
 * carry that cityId.
 */
package com.sankuai.merchant.selfsettled.block;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.selfsettled.data.ClaimCityInfo;

import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.b;
import unnamed.ErrorCallback3;
import unnamed.SelfSettledApiProvider;
import unnamed.TextUtils2;
import unnamed.UiUtils2;
import unnamed.Logger22;
import unnamed.Analytics2;

public class ClaimPoiSearchBlock extends FrameLayout {
    public EditText searchText;
    public ImageView deleteButton;
    public TextView  cancelView;
    public SearchActionListener searchActionListener;
    /**
     * Both listener kinds may be set at once; notifySearch calls each one that is non-null,
     * poiListener first.
     */
    public SearchPoiListener poiListener;
    public OnSearchPoiListener searchPoiListener;
    public OnSearchFocusChangeListener focusChangeListener;
    // City that searches run in: found from the location by setLocation, or picked through setCity
    public int cityId;
    public String cityName;
    // Set after an enter-key search; suppresses the debounced search until search is enabled again
    public boolean submitted;

    public interface SearchPoiListener {
        /**
         * isRxSearch is true when the debounced typing stream starts the search and false when the
         * Enter key does.
         */
        void onSearch(String keyword, boolean isRxSearch);
    }

    public interface SearchActionListener {
        /**
         * onSearchClick is fired by the cancel view; onClear is fired by the delete button and
         * also whenever the text becomes empty.
         */
        void onSearchClick();
        void onClear();
    }

    /**
     * The claim screen's form of SearchPoiListener: searches carry the current city, and the city
     * found by setLocation is reported through onCitySelected.
     */
    public interface OnSearchPoiListener {
        /**
         * The search flag carries the same value as isRxSearch: true for debounced typing, false
         * for Enter.
         */
        void onSearchPoi(int cityId, String keyword, boolean search);

        void onCitySelected(int cityId);
    }

    public interface OnSearchFocusChangeListener {
        void onSearchFocusChange(boolean hasFocus);
    }

    public ClaimPoiSearchBlock(Context context) {
        super(context);
        init(context);
    }

    public ClaimPoiSearchBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClaimPoiSearchBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout must be inflated before findViews looks up its children, and the views must exist
     * before bindListeners uses them.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(
                a.d(R.layout.settle_claim_search_block), this, true);

        findViews();

        bindListeners();
    }

    private void findViews() {
        searchText = (EditText) findViewById(R.id.search_text);
        deleteButton = (ImageView) findViewById(R.id.search_txtdelete);
        cancelView = (TextView) findViewById(R.id.search_cancel_view);
    }

    private void bindListeners() {
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the delete button; empty text, including after the delete
                // button clears it, hides the button and reports onClear.
                if (s != null && s.length() > 0) {
                    deleteButton.setVisibility(VISIBLE);
                    if (!TextUtils2.isEmpty(searchText.getText().toString())) {
                        deleteButton.setVisibility(VISIBLE);
                    }
                    // setFilters replaces any earlier filters, so the 15-character cap is set
                    // again on every non-empty change rather than added up.
                    searchText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                } else {
                    deleteButton.setVisibility(GONE);
                    if (searchActionListener != null) {
                        searchActionListener.onClear();
                    }
                }
            }
        });

        searchText.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));

        deleteButton.setOnClickListener(v -> onClearClick(v));

        searchText.setOnKeyListener((v, keyCode, event) -> onKey(v, keyCode, event));

        cancelView.setOnClickListener(v -> onCancelClick(v));

        // RxBinding emits the current text when it subscribes, so skip(1) drops that first value;
        // debounce then lets a change through only after 500 ms with no further typing, for
        // example "ab" typed within 200 ms gives one search for "ab".
        RxTextView.textChangeEvents(searchText)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<b>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger22.debug(e.getMessage());
                    }

                    @Override
                    public void onNext(b texts) {
                        // The search needs a registered listener and no prior Enter submission;
                        // after Enter, typing triggers nothing until setEnableSearch(true).
                        if ((poiListener != null || searchPoiListener != null) && !isSuppressed(ClaimPoiSearchBlock.this)) {
                            Analytics2.writeClick("merchant",
                                    getContext(),
                                    "b_6x5hvp77",
                                    null,
                                    "c_iuqa6cjt",
                                    searchText);
                            notifySearch(texts.a().toString(), true);
                        }
                    }
                });
    }

    /**
     * On gaining focus the delete button appears only if there is text; on losing focus it is
     * always hidden, whatever the text.
     */
    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            searchText.requestFocus();
            searchText.setCursorVisible(true);
            UiUtils2.showKeyboard(searchText);
            if (!TextUtils2.isEmpty(searchText.getText().toString())) {
                deleteButton.setVisibility(VISIBLE);
            }

        } else {
            searchText.clearFocus();
            searchText.setCursorVisible(false);
            UiUtils2.hideKeyboard(searchText);
            if (deleteButton.getVisibility() == VISIBLE) {
                deleteButton.setVisibility(GONE);
            }
        }
        if (focusChangeListener != null) {
            focusChangeListener.onSearchFocusChange(hasFocus);
        }
    }

    private void notifySearch(String keyword, boolean isRxSearch) {
        if (poiListener != null) {
            poiListener.onSearch(keyword, isRxSearch);
        }
        if (searchPoiListener != null) {
            // cityId is 0 until setCity or a successful setLocation sets it, so early searches
            // pass 0.
            searchPoiListener.onSearchPoi(cityId, keyword, isRxSearch);
        }
    }

    private void onClearClick(View v) {
        searchText.setText("");
        if (searchActionListener != null) {
            searchActionListener.onClear();
        }
    }

    private boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of Enter searches, so one press gives one search.
        if ((keyCode == KeyEvent.KEYCODE_ENTER)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (poiListener != null || searchPoiListener != null) {
                notifySearch(searchText.getText().toString(), false);
                // submitted is set only when a listener got the search, so the debounced path is
                // never muted for a block with no listeners.
                submitted = true;
            }
            // Enter key-down is consumed even when no listener is set; all other keys pass
            // through.
            return true;
        }

        return false;
    }

    private void onCancelClick(View v) {
        Analytics2.writeClick("merchant",
                getContext(), "b_wmbo7bbz", null, "c_8rc95abj",
                v);
        if (searchActionListener != null) {
            searchActionListener.onSearchClick();
        }
    }

    /**
     * Enabling clears the submission mute; disabling leaves submitted as it is.
     */
    public void setEnableSearch(boolean isEnable) {
        if (isEnable) {
            submitted = false;
        }
        searchText.setEnabled(isEnable);
    }

    public static boolean isSuppressed(ClaimPoiSearchBlock block) {
        return block.submitted;
    }

    public EditText getEditText() {
        return searchText;
    }

    public String getKeyWord() {
        return getEditText().getText().toString();
    }

    /**
     * Reports the text field's focus rather than the container's own.
     */
    @Override
    public boolean hasFocus() {
        return searchText.hasFocus();
    }

    public void setOnSearchClickListener(SearchActionListener listener) {
        searchActionListener = listener;
    }

    public void setOnSearchPoiListener(SearchPoiListener listener) {
        poiListener = listener;
    }

    /**
     * This overload takes the city-aware listener; setting it does not clear a SearchPoiListener
     * set through the other overload.
     */
    public void setOnSearchPoiListener(OnSearchPoiListener listener) {
        searchPoiListener = listener;
    }

    public void setOnSearchFocusChange(OnSearchFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    /**
     * A keyword in the field means the list shows search results rather than the nearby list.
     */
    public boolean isSearching() {
        return !TextUtils2.isEmpty(getKeyWord());
    }

    /**
     * Sets the city that later searches carry. It does not report onCitySelected.
     */
    public void setCity(int cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }

    /**
     * Looks up the city of the coordinates (longitude first) and reports it through
     * onCitySelected. A failed lookup, or a reply without a name or district, keeps the city held
     * so far and still reports it, so the nearby list loads.
     */
    public void setLocation(double longitude, double latitude) {
        // onCityLoaded runs on success, and both error callbacks go to onCityResolved directly; so
        // each outcome reports a city once.
        new MerchantRequest<ClaimCityInfo>(this)
                .setCall(SelfSettledApiProvider.getApiService().getClaimCityInfo(longitude, latitude))
                .onSuccess(this::onCityLoaded)
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        onCityResolved();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onCityResolved();
                    }
                }).send();
    }

    private void onCityLoaded(ClaimCityInfo info) {
        // A district id of 0 counts as missing: a reply with name set but district 0 keeps the
        // earlier cityId, for example 0 if none was set.
        if (info != null && info.getName() != null && info.getDistrictId() != 0) {
            setCity(info.getDistrictId(), info.getName());
        }
        onCityResolved();
    }

    private void onCityResolved() {
        // Reports the cityId field, which may still be 0 if no city was ever set.
        if (searchPoiListener != null) {
            searchPoiListener.onCitySelected(cityId);
        }
    }
}
