/*
 * Shows a list of history addresses for the user to pick from as a verification step, then submits
 * the picks. Once the view is built, a posted request loads a prompt whose parsed geolocation
 * supplies a hint, a required pick count and the items. The adapter tracks checked rows and
 * reports its list of checked geohash strings to the fragment, which enables the verify button
 * only when that count matches the required one. Verifying sends the picks as a JSON array and
 * passes results on to the switch listener, while some errors reload the list or show a retry
 * dialog. After every data change the list height is recomputed so it either fills the space left
 * on screen or wraps a short list.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.yoda.bean.Geolocation;
import com.meituan.android.yoda.bean.Item;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.interfaces.DrawableReleaser;
import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.interfaces.StatusWatcher;
import com.meituan.android.yoda.model.EventModel;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.InputMethodUtils;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.widget.drawable.RefreshDrawable;
import com.meituan.android.yoda.widget.tool.ColorDividerDecoration;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.RoundCheckBox;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * The list, the adapter and the checked state live here; the fragment must be attached with a live
 * activity for the request and layout code to run.
 */
public class HistoryAddressFragment extends BaseFragment {
    private AddressAdapter mAdapter;
    private RecyclerView mRecyclerView = null;
    private View mChooseOtherTypeView;
    private View mRefreshDataView;
    private View mRefreshImageView;
    private TextView mAddressTipTextView = null;
    private BaseButton mVerifyBtn = null;
    /**
     * Copy of the adapter's checked geohashes, refreshed only when their count equals
     * mCorrectAnswerNumber; verify() sends exactly this list.
     */
    private ArrayList<String> mCurrentCheckedItems = new ArrayList<>();
    /**
     * The adapter keeps this same list instance, so it is always edited in place with clear/addAll
     * and never reassigned.
     */
    private List<GeolocationItem> mGeolocationItems = new ArrayList<>();
    /**
     * Required number of picks, taken from selectcnt; it stays 0 until the first successful load.
     */
    private int mCorrectAnswerNumber = 0;
    private DialogFragment mInfoErrorDialogFragment = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(PaladinResolver.resolve(R.layout.yoda_fragment_historyaddress), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        // Posting defers the request to a later message, after initView has wired every view that
        // the callbacks touch.
        post(this::info);
    }

    private void initView(View v) {
        mAddressTipTextView = (TextView) v.findViewById(R.id.yoda_address_tip);
        mRefreshDataView = v.findViewById(R.id.yoda_historyaddress_refresh);
        mRefreshImageView = mRefreshDataView.findViewById(R.id.yoda_historyaddress_refresh_img);
        // The refresh icon is a RefreshDrawable so enableRefreshViews can later find it by type
        // and start or stop its rotation.
        mRefreshImageView.setBackground(new RefreshDrawable().setColor(UiConfig.getInstance().getIconColor()));
        if (!UiConfig.getInstance().isDefaultTheme()) {
            ((TextView) v.findViewById(R.id.yoda_historyaddress_refresh_textView))
                    .setTextColor(UiConfig.getInstance().getPrimaryColor());
        }
        mRefreshDataView.setOnClickListener(mOnClickListener);

        mVerifyBtn = (BaseButton) v.findViewById(R.id.yoda_address_verify_next);
        mVerifyBtn.setOnClickListener(mOnClickListener);
        viewBindData(mVerifyBtn, "b_2zo66yoa");
        mRecyclerView = (RecyclerView) v.findViewById(R.id.yoda_address_recyclerView);
        /*
          divider的颜色是#DEDEDE, 厚0.5dp
           */
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(Color.parseColor("#DEDEDE"),
                ResourceUtils.dp2px(0.5f)));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        // Because the adapter shares mGeolocationItems and calls back into onCheckedItemsChanged,
        // it must be created after both fields are initialised.
        mAdapter = new AddressAdapter(mGeolocationItems, mCheckBoxChangedListener);
        mRecyclerView.setAdapter(mAdapter);

        // The returned view is kept so adjustRecycleViewHeight can subtract its height while it is
        // visible.
        mChooseOtherTypeView = processChooseOtherTypeView(v,
                R.id.yoda_address_choose_other_type, "b_eidl1in8", null);
    }
    /**
     * 请求info接口获取地址数据
     */
    final void info() {
        // Refresh is disabled and its icon spins while the request is in flight; both callbacks
        // turn it back on.
        enableRefreshViews(false);
        info(null, new YodaResultCallback<YodaResult>() {
            @Override
            public void onSuccess(String action, @NonNull YodaResult data) {
                Geolocation geolocationData = null;
                if (data.data != null) {
                    // A missing "prompt" makes parse2Geolocation catch the exception and return
                    // null, so that case falls into the error branch below.
                    geolocationData = parse2Geolocation(data.data.get("prompt"));
                }

                enableRefreshViews(true);

                // A null result empties the list and shows the default error message instead of
                // leaving stale addresses on screen.
                if (geolocationData != null) {
                    initData(geolocationData);
                } else {
                    clearData();
                    toastOnError(ResourceUtils.getDefaultErrorMessage());
                }
            }

            @Override
            public void onError(String action, @NonNull Error error) {
                clearData();
                enableRefreshViews(true);
                // Only code 121042 gets the retry dialog; any other error goes to the base class
                // handling with false as its third argument.
                if (error != null && error.code == 121042) {
                    showInfoErrorDialog();
                } else {
                    processError(action, error, false);
                }
            }
        });
    }

    /**
     * 展示请求info接口时的错误dialog
     */
    private void showInfoErrorDialog() {
        // getChildFragmentManager needs an attached fragment, so a callback that arrives after
        // detach is dropped here.
        if (!isAdded()) {
            return;
        }

        // Any dialog left under the same tag is removed first so that repeated errors never stack
        // two dialogs.
        Fragment fragment = getChildFragmentManager().
                findFragmentByTag(InfoErrorDialogFragment.class.getSimpleName());
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }

        mInfoErrorDialogFragment = InfoErrorDialogFragment
                .newInstance(ResourceUtils.getString(R.string.yoda_history_address_error_dialog_content),
                        ResourceUtils.getString(R.string.yoda_history_address_error_dialog_negative_button),
                        this::dismissErrorDialog,
                        ResourceUtils.getString(R.string.yoda_history_address_error_dialog_retry_button),
                        this::dismissAndRetry);

        // commitAllowingStateLoss lets the dialog be added even after the host state is saved, at
        // the cost of the transaction being lost on restore.
        getChildFragmentManager().beginTransaction()
                .add(mInfoErrorDialogFragment, InfoErrorDialogFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * 点击取消按钮时的方法, 关闭该dialog
     */
    final void dismissErrorDialog(View v) {
        dismissInfoErrorDialog();
    }

    /**
     * 重试时的方法, 关闭dialog, 重新请求info接口
     */
    final void dismissAndRetry(View v) {
        dismissInfoErrorDialog();
        info();
    }

    /**
     * Nulling the field makes a second dismissal a no-op.
     */
    private void dismissInfoErrorDialog() {
        if (mInfoErrorDialogFragment != null) {
            mInfoErrorDialogFragment.dismissAllowingStateLoss();
            mInfoErrorDialogFragment = null;
        }
    }
    /**
     * bind data to view
     */
    private void initData(@NonNull Geolocation d) {
        // selectcnt sets both the adapter's per-click limit and the count that
        // onCheckedItemsChanged demands.
        mCorrectAnswerNumber = d.selectcnt;
        mAdapter.setSelectLimit(mCorrectAnswerNumber);

        if (mAddressTipTextView != null) {
            mAddressTipTextView.setText(d.hint);
        }

        // When items is null the old rows stay, but the pick count, checked copy and verify button
        // are still reset below.
        if (d.items != null) {
            mGeolocationItems.clear();
            mGeolocationItems.addAll(translateList(d.items));
            // The new rows are built unchecked, so the adapter's checked list and single-select
            // position must be reset to match them.
            mAdapter.checkedGeohashes.clear();
            mAdapter.clearSelection();
            resizeRecycleViewHeight();
            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                mRecyclerView.getAdapter().notifyDataSetChanged();
                /*
                滑动到列表最顶部
                 */
                mRecyclerView.smoothScrollToPosition(0);
            }
        }

        // Any earlier picks belong to the old list, so they are dropped and verify stays off until
        // a full set is checked again.
        mCurrentCheckedItems.clear();
        enableVerifyBtn(false);
    }

    /**
     * Resets the list, the adapter's selection, the checked copy and the button together so they
     * can never disagree after a failed load.
     */
    private void clearData() {
        mGeolocationItems.clear();
        mAdapter.checkedGeohashes.clear();
        mAdapter.clearSelection();
        resizeRecycleViewHeight();
        mCurrentCheckedItems.clear();
        enableVerifyBtn(false);
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Every incoming item is wrapped with checked set to false; the input list itself is not
     * changed.
     */
    private List<GeolocationItem> translateList(List<Item> list) {
        List<GeolocationItem> geoList = new ArrayList<>();
        for (Item item : list) {
            geoList.add(new GeolocationItem(item, false));
        }
        return geoList;
    }

    private void verify() {
        // With no complete pick set nothing is sent; the button is normally disabled in this state
        // anyway.
        if (mCurrentCheckedItems.size() == 0) {
            return;
        }
        busy();
        enableVerifyBtn(false);

        HashMap<String, String> params = new HashMap<>();
        JSONArray array =  new JSONArray();
        for(String item : mCurrentCheckedItems) {
            array.put(item);
        }
        // For picks "a" and "b" the value sent is the text ["a","b"].
        params.put("geolocation", array.toString());

        verify(params, new FragmentSwitchListener() {
            @Override
            public void onListSwitch(String fragmentTag, int type, Bundle args) {
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onListSwitch(fragmentTag, type, args);
                }
                enableVerifyBtn(true);
            }

            @Override
            public void onFragmentSwitch(String fragmentTag, int type, Bundle args) {
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onFragmentSwitch(fragmentTag, type, args);
                }
                enableVerifyBtn(true);
            }

            @Override
            public void onYodaResponse(String yodaResult, String action) {
                // Unlike the other outcomes, a final response leaves the verify button disabled.
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onYodaResponse(yodaResult, action);
                }
            }

            @Override
            public void onCancel(String action) {
                idle();
                enableVerifyBtn(true);
            }

            @Override
            public void onError(String action, Error error) {
                idle();
                /**
                 * 错误未被处理时, 恢复按钮状态
                 */
                if (!HistoryAddressFragment.this.processError(action, error, true)) {
                    /**
                     * 服务器下发错误码121008时, 刷新地址列表
                     */
                    if (error != null
                            && error.code == 121008) {
                        HistoryAddressFragment.this.info();
                    }
                    // The button comes back only when processError reports the error as unhandled;
                    // after code 121008 this runs alongside the list reload.
                    enableVerifyBtn(true);
                }
            }
        });
    }

    private void enableRefreshViews(boolean enabled) {
        mRefreshDataView.setEnabled(enabled);
        // Only a RefreshDrawable background is rotated; it spins exactly while the refresh view is
        // disabled.
        if (mRefreshImageView != null && mRefreshImageView.getBackground() != null
                && mRefreshImageView.getBackground() instanceof RefreshDrawable) {
            ((RefreshDrawable) mRefreshImageView.getBackground()).setRotating(!enabled);
        }
    }

    private void enableVerifyBtn(boolean enabled) {
        invalidVerifyButtonStatus(mVerifyBtn, enabled);
    }

    /**
     * Field initialisers run at construction, before onViewCreated, so this is set by the time
     * initView hands it to the adapter.
     */
    private StatusWatcher<ArrayList<String>> mCheckBoxChangedListener = this::onCheckedItemsChanged;

    final void onCheckedItemsChanged(ArrayList<String> event) {
        // With a limit of 2, the first check gives size 1 and disables verify; the second gives
        // size 2, which is copied and enables it.
        if (event.size() == mCorrectAnswerNumber) {
            mCurrentCheckedItems.clear();
            mCurrentCheckedItems.addAll(event);
            enableVerifyBtn(true);
        } else {
            enableVerifyBtn(false);
        }
    }

    private void resizeRecycleViewHeight() {
        if (mRecyclerView != null) {
            // Posting runs the measurement after the pending layout pass, when the list's position
            // on screen is known.
            mRecyclerView.post(this::adjustRecycleViewHeight);
        }
    }

    final void adjustRecycleViewHeight() {

        // The method calls getActivity, so it stops once the activity is finishing.
        if (isActivityFinishing()) {
            return;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int top = getViewTopOnScreen(mRecyclerView);
        int parentPaddingTop = ((ViewGroup) mRecyclerView.getParent()).getPaddingBottom();
        // Available height starts as screen height minus the list's top on screen minus the
        // parent's bottom padding.
        int height = screenHeight - top - parentPaddingTop;

        LinearLayout.LayoutParams verifyBtnLayoutParams =
                (LinearLayout.LayoutParams) mVerifyBtn.getLayoutParams();
        // A fixed 44dp plus the verify button's vertical margins is taken off next; at density 2,
        // 1920 − 400 − 0 − 88 − 40 leaves 1392 pixels.
        height = height - (ResourceUtils.dp2pxInt(14 + 30)
                + verifyBtnLayoutParams.topMargin + verifyBtnLayoutParams.bottomMargin);
        /*
        条目高度45dp; 分割线高度为0.5dp
         */
        float itemsHeight = mGeolocationItems.size() * ResourceUtils.dp2pxInt(45)
                + mGeolocationItems.size() * 2 * ResourceUtils.dp2pxInt(0.5f);

        if (mChooseOtherTypeView != null
                && mChooseOtherTypeView.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams chooseOtherTypeViewLayoutParams =
                    (LinearLayout.LayoutParams) mChooseOtherTypeView.getLayoutParams();

            // (1 << 30) − 1 is the largest size a MeasureSpec can hold, so AT_MOST with it lets
            // the view measure to the size it wants.
            int w = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,
                    View.MeasureSpec.AT_MOST);
            int h = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,
                    View.MeasureSpec.AT_MOST);

            mChooseOtherTypeView.measure(w, h);
            int chooseOtherTypeHeight = mChooseOtherTypeView.getMeasuredHeight();

            // 取不到测量高度时使用默认值
            if (chooseOtherTypeHeight <= 0) {
                // A fixed pixel value of 173 stands in when measuring yields no height, for
                // example before the view has content.
                chooseOtherTypeHeight = 173;
            }

            int chooseOtherTypeViewHeight = chooseOtherTypeHeight
                    + chooseOtherTypeViewLayoutParams.topMargin
                    + chooseOtherTypeViewLayoutParams.bottomMargin;

            height = height - chooseOtherTypeViewHeight;
        }

        //itemsHeight >= height说明历史地址的条目多,已经超出屏幕了,此时占满屏幕即可
        if (itemsHeight >= height) {
            // Rows count as 45dp each plus two 0.5dp dividers; if these map to 90 and 1 pixels, 20
            // rows need 1840 pixels, which exceeds 1392, so the list is fixed at 1392 and scrolls.
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.height = height;
            mRecyclerView.setLayoutParams(layoutParams);
        } else {
            //历史地址的条目少,不能占满屏幕,此时高度即为条目总高度
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            // A short list wraps its content so no blank space is left under the last row.
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mRecyclerView.setLayoutParams(layoutParams);
        }

        ViewParent parent = mRecyclerView.getParent();
        if (parent != null) {
            // The parent is asked to lay out again so the new height takes effect.
            parent.requestLayout();
        }
    }

    /**
     * 取View在屏幕上的y坐标
     */
    private int getViewTopOnScreen(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy[1];
    }


    /**
     * Serialises the value with toString and parses it as a Prompt; a null value or malformed JSON
     * throws inside the try, is logged, and returns null.
     */
    private Geolocation parse2Geolocation(Object geolocation) {
        Geolocation data = null;
        try {
            Gson gson = new Gson();
            Prompt promptBean = gson.fromJson(geolocation.toString(),
                    new TypeToken<Prompt>() {
                    }.getType());
            // A prompt with no geolocation also yields null here, which the caller treats as a
            // failed load.
            data = promptBean.geolocation;
        } catch (Exception e) {
            EventModel.ErrorReporter.getInstance().log(ResourceUtils.getString(R.string.yoda_history_address_info_parse_error),
                    this,
                    String.valueOf(geolocation));
            e.printStackTrace();
        }
        return data;
    }


    @Override
    public void onVisibleChanged(boolean visible) {
        if (visible) {
            // The keyboard is hidden whenever the page becomes visible, since this screen has no
            // text input.
            InputMethodUtils.hideSoftInput(mRecyclerView);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The two buttons share one listener and are told apart by view id; refresh reports a
            // click event before reloading.
            if (v.getId() == mRefreshDataView.getId()) {
                EventModel.from(createEmptyCollection("b_dilbbmk6")).report();
                info();
            } else if (v.getId() == mVerifyBtn.getId()) {
                verify();
            }
        }
    };

    @Override
    public void recycle() {
        if (mAddressTipTextView != null) {
            mAddressTipTextView = null;
        }

        if (mRefreshImageView != null) {
            // The refresh drawable is released while the image view reference is still held.
            DrawableReleaser.DEFAULT.release(mRefreshImageView.getBackground());
        }

        if (mRecyclerView != null) {
            mRecyclerView = null;
        }

        if (mChooseOtherTypeView != null) {
            mChooseOtherTypeView = null;
        }
    }

    /**
     * 适配器
     */
    public class AddressAdapter extends RecyclerView.Adapter {

        /**
         * Index of the single checked row when selectLimit is 1, or −1 for none; clearSelection
         * resets it to −1.
         */
        private int selectedPosition = -1;
        /**
         * Geohashes of checked rows in click order; this same instance is handed to the listener
         * on every change.
         */
        private ArrayList<String> checkedGeohashes = new ArrayList<>();
        private List<GeolocationItem> geolocationItems;
        private StatusWatcher<ArrayList<String>> selectionListener;
        private int selectLimit = 0;
        /**
         * The checked color is read once, when the adapter is created.
         */
        private int checkedColor = UiConfig.getInstance().getPrimaryColor();

        public AddressAdapter(List<GeolocationItem> geolocationItems, StatusWatcher<ArrayList<String>> listener) {
            this.geolocationItems = geolocationItems;
            this.selectionListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public AddressViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(PaladinResolver.resolve(R.layout.yoda_item_historyaddress), parent, false);
            return new AddressViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            bindItem((AddressViewHolder) viewHolder, position);
        }

        public void bindItem(final AddressViewHolder viewHolder, int position) {
            // Rows are recycled, so both the check state and the click handler must be set on
            // every bind.
            final GeolocationItem geolocationItem = geolocationItems.get(position);
            viewHolder.descriptionView.setText(geolocationItem.item.locationDesc);
            // A checked row uses the theme's primary color and an unchecked one is black.
            viewHolder.checkBox.setChecked(geolocationItem.checked)
                    .setColor(geolocationItem.checked ? checkedColor : Color.BLACK);

            try {
                // The lambda captures this row's item and holder; the position is read at click
                // time through getAdapterPosition.
                viewHolder.rootView.setOnClickListener(v -> handleItemClick(geolocationItem, viewHolder, v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleItemClick(GeolocationItem geolocationItem, AddressViewHolder viewHolder, View v) {

            EventModel.from(createEmptyCollection("b_q40s661z")).report();

            // Clicking a checked row unchecks it only in multi-select; in single-select it stays
            // checked.
            if (geolocationItem.checked) {
                if (selectLimit != 1) {
                    clearSelection();
                    geolocationItem.checked = false;
                    notifyItemChanged(viewHolder.getAdapterPosition());
                    checkedGeohashes.remove(geolocationItem.item.geohash);
                    selectionListener.onEvent(checkedGeohashes);
                }
            } else {
                // In single-select a new pick unchecks the row at selectedPosition and replaces
                // the checked list with the one new geohash.
                if (selectLimit == 1) {
                    if (!hasNoSelection()) {
                        geolocationItems.get(selectedPosition).checked = false;
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = viewHolder.getAdapterPosition();
                    geolocationItem.checked = true;
                    notifyItemChanged(viewHolder.getAdapterPosition());
                    checkedGeohashes.clear();
                    checkedGeohashes.add(geolocationItem.item.geohash);
                    selectionListener.onEvent(checkedGeohashes);
                } else {
                    // In multi-select a row is checked only below the limit; with a limit of 2 a
                    // third click does nothing, and with the initial limit of 0 no row can be
                    // checked.
                    if (checkedGeohashes.size() < selectLimit) {
                        selectedPosition = viewHolder.getAdapterPosition();
                        geolocationItem.checked = true;
                        notifyItemChanged(viewHolder.getAdapterPosition());
                        checkedGeohashes.add(geolocationItem.item.geohash);
                        selectionListener.onEvent(checkedGeohashes);
                    }
                }
            }
        }

        /**
         * Only the single-select index is reset; row flags and checkedGeohashes are cleared by the
         * caller.
         */
        private void clearSelection() {
            selectedPosition = -1;
        }

        private boolean hasNoSelection() {
            return selectedPosition == -1;
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so the fragment must notify the adapter after
            // each in-place edit.
            return geolocationItems.size();
        }

        public void setSelectLimit(int limit) {
            this.selectLimit = limit;
        }
    }

    //data 封装 item 和 checked 字段
    public static class GeolocationItem {
        /**
         * The checked flag is the row's own state, read by bindItem and changed by
         * handleItemClick.
         */
        public Item item = null;
        public boolean checked = false;

        public GeolocationItem(Item item, boolean checked) {
            this.item = item;
            this.checked = checked;
        }
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RoundCheckBox checkBox;
        public TextView descriptionView;

        /**
         * Both child views are looked up once per holder and reused on each bind.
         */
        public AddressViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            checkBox = (RoundCheckBox) rootView.findViewById(R.id.yoda_address_recyclerView_checkbox);
            descriptionView = (TextView) rootView.findViewById(R.id.yoda_address_description_textView);
        }
    }

    @Override
    public int getType() {
        // Fixed values handed to the base class, kept as literals together with getCid and
        // getBackground.
        return 79;
    }

    @Override
    public String getCid() {
        return "c_6j631f5z";
    }

    @Override
    public int getBackground() {
        return 1;
    }
}
