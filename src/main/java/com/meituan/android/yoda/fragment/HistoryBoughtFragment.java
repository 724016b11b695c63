/*
 * Shows the user's recent purchases fetched from the server and asks them to tick the required
 * number before submitting the chosen deal ids for verification. After initView builds the views
 * and adapter, a posted info() request fills the shared mPurchaseddeal list through initData, sets
 * the adapter's selection limit and resets all selection state. Row taps in PurchasedDealAdapter
 * update its selectedIds and report them to onCheckedItemsChanged, which enables the verify button
 * only at the exact required count. verify() then sends those ids; failures empty the list, may
 * show a retry dialog and re-enable refresh, and every data change re-sizes the list to the
 * screen.
 */
package com.meituan.android.yoda.fragment;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.bean.Item;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.interfaces.DrawableReleaser;
import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.interfaces.StatusWatcher;
import com.meituan.android.yoda.model.EventModel;
import com.meituan.android.yoda.util.ImageLoader;
import com.meituan.android.yoda.util.InputMethodUtils;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.widget.drawable.RefreshDrawable;
import com.meituan.android.yoda.widget.tool.ColorDividerDecoration;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.RoundCheckBox;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 最近的交易详情问题。
 */
public class HistoryBoughtFragment extends BaseFragment{

    /**
     * Set true in onAttach and false in onDetach; being static, it is shared by every instance of
     * this fragment.
     */
    private static boolean isAttached = false;
    /**
     * Backing list for the adapter, which holds this same list object, so it is only cleared and
     * refilled in place, never reassigned.
     */
    private List<CheckableItem> mPurchaseddeal = new ArrayList<>();
    private View mRefreshDataView;//点击刷新按钮
    private TextView mBoughtTipTextView ;//提示文案
    private BaseButton mVerifyBtn;//下一步
    private RecyclerView mRecyclerView;
    private View mChooseOtherTypeView;//选择其它验证方式
    private View mRefreshImageView;//点击刷新按钮
    private PurchasedDealAdapter mAdapter;
    /**
     * Deal ids copied from the adapter only when the selection count equals mCorrectAnswerNumber;
     * verify sends exactly this list.
     */
    private ArrayList<String> mCurrentCheckedItems = new ArrayList<>();//选中的项目
    /**
     * Required number of ticks, taken from the server's selectcnt; the adapter uses it as its
     * limit and onCheckedItemsChanged as the target count.
     */
    private int mCorrectAnswerNumber = 0;//正确答案的个数
    /**
     * Kept so dismissInfoErrorDialog can close the dialog opened by showInfoErrorDialog; set back
     * to null once it dismisses it.
     */
    private DialogFragment mInfoErrorDialogFragment = null;//弹框


    /**
     * RecyclerView Item
     */
    public static class CheckableItem {
        /**
         * Pairs a parsed purchase with its tick state; the adapter reads checked when binding and
         * flips it on click.
         */
        public Item item = null;
        public boolean checked = false;

        public CheckableItem(Item item, boolean checked) {
            this.item = item;
            this.checked = checked;
        }
    }


    /**
     * Shared by the refresh view and the verify button and dispatched by comparing view ids, so
     * the two views need distinct ids.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == mRefreshDataView.getId()) {//刷新
                EventModel.create(createEmptyCollection("b_i4dgjs63")).send();
                info();
            } else if (view.getId() == mVerifyBtn.getId()) {//验证
                verify();
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yoda_fragment_historyaddress, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before info(), because info's callbacks use the refresh view, adapter
        // and recycler fields it assigns.
        initView(view);
        // Paired with ImageLoader.release in recycle.
        ImageLoader.init();
        // Deferred through post rather than called inline, so the first request starts after
        // onViewCreated has returned.
        post(() -> {//延时启动，而不是立即执行
            info();
        });
    }


    private void initView(View view) {
        mBoughtTipTextView = view.findViewById(R.id.yoda_address_tip);
        //刷新按钮
        mRefreshDataView = view.findViewById(R.id.yoda_historyaddress_refresh);
        mRefreshImageView = mRefreshDataView.findViewById(R.id.yoda_historyaddress_refresh_img);
        // The RefreshDrawable set here is what enableRefreshViews later finds by instanceof and
        // starts or stops.
        mRefreshImageView.setBackground(new RefreshDrawable().setColor(UiConfig.getInstance().getRefreshColor()));
        // In dark mode the layout's own text color is kept for the refresh label.
        if (!UiConfig.getInstance().isDark()) {
            ((TextView)view.findViewById(R.id.yoda_historyaddress_refresh_textView)).setTextColor(UiConfig.getInstance().getTextColor());
        }
        mRefreshDataView.setOnClickListener(mOnClickListener);
        //验证按钮
        mVerifyBtn = view.findViewById(R.id.yoda_address_verify_next);
        mVerifyBtn.setOnClickListener(mOnClickListener);
        viewBindData(mVerifyBtn, "b_2zo66yoa");
        mRecyclerView = view.findViewById(R.id.yoda_address_recyclerView);
        // Half-dp grey divider between rows; adjustRecycleViewHeight budgets two half-dp lines per
        // row when estimating the list height.
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(Color.parseColor("#DEDEDE"), ResourceUtils.dpToPx(0.5f)));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter receives mPurchaseddeal itself and, as its selection listener, this
        // fragment's onCheckedItemsChanged.
        mAdapter = new PurchasedDealAdapter(mPurchaseddeal, mCheckBoxChangedListener);
        mRecyclerView.setAdapter(mAdapter);
        //选择其它方式 有消费记录其它验证方式
        mChooseOtherTypeView = processChooseOtherTypeView(view, R.id.yoda_address_choose_other_type,
                "b_eidl1in8",
                null);
    }


    /**
     * 获取最近交易信息
     */
    final void info() {
        // Refresh stays disabled, with its drawable spinning, until a callback re-enables it, so
        // repeated taps cannot start overlapping requests.
        enableRefreshViews(false);// 刷新按钮不可用
        info(null, new YodaResultCallback<YodaResult>() {

            @Override
            public void onSuccess(String tag, @NonNull YodaResult response) {
                if (response.data != null) {
                    try {
                        // Expects data.prompt.purchaseddeal; a missing prompt or a value of
                        // another type throws here and the catch only tracks the raw response.
                        Map<String, Object> prompt = (Map<String, Object>) response.data.get("prompt");
                        enableRefreshViews(true);//刷新按钮可点击
                        initData(prompt.get("purchaseddeal"));
                    } catch (Exception e) {
                        EventModel.Tracker.getInstance().track(ResourceUtils.getString(R.string.yoda_history_bought_info_error_tips) , HistoryBoughtFragment.this , response.toString());
                        e.printStackTrace();
                    }
                } else {
                    // No data: the rows are emptied and a generic error toast is shown.
                    clearData();
                    toastOnError(ResourceUtils.getErrorMessage());
                }
            }

            @Override
            public void onError(String tag, @NonNull com.meituan.android.yoda.retrofit.Error error) {
                // Any failure empties the list and re-enables refresh before deciding how to
                // report it.
                clearData();
                enableRefreshViews(true);//刷新按钮可点击
                // Error code 121042 gets the retry dialog; every other error goes to processError
                // with false as its last argument.
                if (error != null && error.code == 121042) {
                    try {
                        showInfoErrorDialog();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    processError(tag, error , false);
                }
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached = true;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }


    private void showInfoErrorDialog() {
        // The child fragment manager is only usable while the fragment is added, so a response
        // arriving after removal shows nothing.
        if (!isAdded()) {
            return;
        }
        // A dialog left under the same tag is removed first, so only one copy is shown.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(InfoErrorDialogFragment.class.getSimpleName());//已有弹框
        if (null != fragment) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        mInfoErrorDialogFragment = InfoErrorDialogFragment.newInstance(ResourceUtils.getString(R.string.yoda_history_bought_info_error_dialog_content),//请求失败 内容
                ResourceUtils.getString(R.string.yoda_history_bought_info_error_negative_button),//取消
                this::onNegativeButtonClick,
                ResourceUtils.getString(R.string.yoda_history_bought_info_error_retry_button),//点击重试
                this::onRetryButtonClick);//重试
        // State-loss commits avoid an IllegalStateException when this runs after the host saved
        // its state, at the cost of the change not being restored.
        getChildFragmentManager().beginTransaction().add(mInfoErrorDialogFragment, InfoErrorDialogFragment.class.getSimpleName()).commitAllowingStateLoss();
    }


    final void onNegativeButtonClick(View view) {
        dismissInfoErrorDialog();
    }


    /**
     * Retry closes the dialog and re-runs the whole request, including disabling refresh again.
     */
    final void onRetryButtonClick(View view) {
        dismissInfoErrorDialog();
        info();
    }


    private void dismissInfoErrorDialog() {
        if (null != mInfoErrorDialogFragment) {
            mInfoErrorDialogFragment.dismissAllowingStateLoss();
            mInfoErrorDialogFragment = null;
        }
    }


    /**
     * 生成数据
     */
    private void initData(@NonNull Object information) {
        try {
            // The map carries selectcnt, hint and items; a missing selectcnt or hint throws, and
            // the catch ends the update at that point.
            Map<String, Object> itemMap = (Map<String, Object>) information;
            // Numbers arrive as Double, so a selectcnt of 2.0 means 2 ticks are required.
            mCorrectAnswerNumber = ((Double)itemMap.get("selectcnt")).intValue();
            mAdapter.setMaxSelectCount(mCorrectAnswerNumber);
            mBoughtTipTextView.setText(itemMap.get("hint").toString());
            // Without items the current rows stay as they are, but the tick snapshot is still
            // cleared and verify disabled below.
            if (itemMap.get("items") != null) {
                mPurchaseddeal.clear();
                mPurchaseddeal.addAll(translateList(itemMap.get("items")));
                // Adapter selection is reset together with the rows so stale ids and the
                // single-select position cannot point into the old list.
                mAdapter.selectedIds.clear();
                mAdapter.clearSelectedPosition();
                // The height is recomputed on a posted runnable, after the new rows are in place.
                resizeRecycleViewHeight();
                if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }
            mCurrentCheckedItems.clear();
            enableVerifyBtn(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 没有数据/出现异常
     */
    private void clearData() {
        // Same reset as initData but leaving the list empty, so the recycler shrinks and verify
        // stays disabled.
        mPurchaseddeal.clear();
        mAdapter.selectedIds.clear();
        mAdapter.clearSelectedPosition();
        resizeRecycleViewHeight();
        mCurrentCheckedItems.clear();
        enableVerifyBtn(false);
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }


    private List<CheckableItem> translateList(Object object) {
        // Each entry is a map with imageUrl, dealid and couponTitle; every row starts unchecked.
        List<Map<String, Object>> itemsList = (List<Map<String, Object>>) object;
        List<CheckableItem> items = new ArrayList<>();
        for (Map<String , Object> value : itemsList) {
            Item item = new Item();
            item.imageUrl = (String) value.get("imageUrl");
            // dealid arrives as Double and is stored as decimal text, e.g. 12345.0 becomes
            // "12345"; these strings are what verify sends.
            item.dealid =String.valueOf(((Double) value.get("dealid")).intValue());
            item.couponTitle = (String) value.get("couponTitle");
            items.add(new CheckableItem(item, false));
        }
        return items;
    }


    /**
     * Handed to the adapter, which calls it with its live selectedIds list after every change.
     */
    private StatusWatcher<ArrayList<String>> mCheckBoxChangedListener = this::onCheckedItemsChanged;


    final void onCheckedItemsChanged(ArrayList<String> checkedItems) {
        // With selectcnt 2: the first tick gives size 1 and verify stays off; the second gives
        // size 2, the ids are copied and verify turns on; unticking one drops back to 1 and
        // disables it.
        if (checkedItems.size() == mCorrectAnswerNumber) {
            mCurrentCheckedItems.clear();
            // Copied rather than aliased, because the adapter keeps changing its own list.
            mCurrentCheckedItems.addAll(checkedItems);
            enableVerifyBtn(true);
        } else {
            enableVerifyBtn(false);
        }
    }


    /**
     * 验证 消费记录
     */
    private void verify() {
        // Returns without a request when no complete selection has been recorded.
        if (mCurrentCheckedItems == null || mCurrentCheckedItems.size() == 0) {
            return;
        }
        mCurrentCheckedItems.size();
        // busy and idle bracket the request; each callback below calls idle first.
        busy();
        enableVerifyBtn(false);//验证按钮置灰
        //auth
        HashMap<String, String> auth = new HashMap<>();
        // The ids become a JSON array string, e.g. ["12","34"], sent under the purchaseddeal key.
        JSONArray jsonArray = new JSONArray();
        try {
            for (String id : mCurrentCheckedItems) {
                jsonArray.put(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        auth.put("purchaseddeal", jsonArray.toString());
        verify(auth, new FragmentSwitchListener() {

            @Override
            public void onListSwitch(String source, int nextPage, Bundle description) {
                // Both page-switch callbacks forward to the host listener and then re-enable
                // verify.
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onListSwitch(source, nextPage, description);
                }
                enableVerifyBtn(true);
            }

            @Override
            public void onFragmentSwitch(String source, int nextPage, Bundle description) {
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onFragmentSwitch(source, nextPage, description);
                }
                enableVerifyBtn(true);
            }

            @Override
            public void onYodaResponse(String tag , String description) {
                // Unlike the other callbacks, this one leaves verify disabled after forwarding.
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onYodaResponse(tag, description);
                }
            }

            @Override
            public void onCancel(String tag) {
                idle();
                enableVerifyBtn(true);
            }

            @Override
            public void onError(String tag , com.meituan.android.yoda.retrofit.Error error) {
                idle();
                // Only errors processError does not handle are dealt with here: code 121008
                // reloads a fresh list, and verify is re-enabled in either case.
                if (!processError(tag, error , true)) {
                    if (error != null &&  error.code == 121008) {
                        info();
                    }
                    enableVerifyBtn(true);
                }
            }
        });
    }


    /**
     * 刷新按钮
     */
    private void enableRefreshViews(boolean enable) {
        // Disabled refresh marks a request in flight, shown by the running drawable; enabling
        // stops the animation.
        mRefreshDataView.setEnabled(enable);
        if (mRefreshImageView != null && mRefreshImageView.getBackground() != null
                && mRefreshImageView.getBackground() instanceof RefreshDrawable) {
            ((RefreshDrawable)mRefreshImageView.getBackground()).setRunning(!enable);
        }
    }


    /**
     * 验证按钮
     */
    private void enableVerifyBtn(boolean enable) {
        invalidVerifyButtonStatus(mVerifyBtn, enable);
    }


    private void resizeRecycleViewHeight() {
        if (mRecyclerView != null) {
            // Posted so the measurement runs after the pending layout pass, when screen positions
            // and the new row count are current.
            mRecyclerView.post(this::adjustRecycleViewHeight);
        }
    }

    final void adjustRecycleViewHeight() {
        // Skipped once the activity is finishing, because its window metrics are read below.
        if (!isActivityFinishing()) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenHeight = dm.heightPixels;
            int recyclerViewTop = getViewTopOnScreen(mRecyclerView);
            int bottomMargin = ((ViewGroup) mRecyclerView.getParent()).getPaddingBottom();
            // Available height is the screen height minus the list's top, the parent's bottom
            // padding, the 44dp button and its margins and, if visible, the choose-other view with
            // its margins; e.g. at density 3: 1920 - 400 - 0 - 132 - 60 - 150 = 1178 px.
            screenHeight -= recyclerViewTop;
            screenHeight -= bottomMargin;
            LinearLayout.LayoutParams verifyBtnParams = (LinearLayout.LayoutParams) mVerifyBtn.getLayoutParams();
            screenHeight -= ResourceUtils.dpToPxInt(44.0f);//下一步 按钮高度
            screenHeight -= verifyBtnParams.topMargin;
            screenHeight -= verifyBtnParams.bottomMargin;
            // 减去选择其他验证方式高度
            if (mChooseOtherTypeView != null && mChooseOtherTypeView.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams otherViewParams = (LinearLayout.LayoutParams)mChooseOtherTypeView.getLayoutParams();
                // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST with it
                // lets the view report its natural height.
                mChooseOtherTypeView.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
                int chooseOtherTypeViewHeight = mChooseOtherTypeView.getMeasuredHeight();
                // A zero measured height falls back to a fixed 173 pixels.
                screenHeight -= (chooseOtherTypeViewHeight > 0 ? chooseOtherTypeViewHeight : 173);
                screenHeight -= otherViewParams.topMargin;
                screenHeight -= otherViewParams.bottomMargin;
            }
            // Estimated content is 85dp per row plus two half-dp lines per row; at or above the
            // available height the list is pinned to it and scrolls, below it wraps. At density 3
            // five rows exceed 1275 px, above 1178, so they pin; three rows wrap.
            if ((float) (mPurchaseddeal.size() * ResourceUtils.dpToPxInt(85.0f) + mPurchaseddeal.size() * 2 * ResourceUtils.dpToPxInt(0.5f)) >= screenHeight) {
                LinearLayout.LayoutParams recyclerParams = (LinearLayout.LayoutParams)mRecyclerView.getLayoutParams();
                recyclerParams.height = screenHeight;
            } else {
                LinearLayout.LayoutParams recyclerParams = (LinearLayout.LayoutParams)mRecyclerView.getLayoutParams();
                recyclerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // Setting the same params object back and asking the parent for layout applies the
            // changed height.
            mRecyclerView.setLayoutParams(mRecyclerView.getLayoutParams());
            ViewParent parent = mRecyclerView.getParent();
            if (parent != null) {
                parent.requestLayout();
            }
        }
    }


    private int getViewTopOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Index 1 of the screen location is the y coordinate.
        return location[1];
    }


    @Override
    public void onVisibleChanged(boolean visible) {
        if (visible) {
            // Hides the keyboard whenever this page becomes visible.
            InputMethodUtils.hideInputMethod(mRecyclerView);
        }
    }


    /**
     * Renders the shared rows and enforces tick limits: maxSelectCount 1 gives radio-style ticking
     * tracked by selectedPosition, larger values allow up to that many ticks, and 0, its value
     * before initData, blocks every tick.
     */
    public class PurchasedDealAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private int maxSelectCount = 0;
        private StatusWatcher<ArrayList<String>> listener;
        private List<CheckableItem> items;
        /**
         * Ticked deal ids in click order, passed live to the listener.
         */
        private ArrayList<String> selectedIds = new ArrayList<>();
        private int checkedColor = UiConfig.getInstance().getTextColor();//字体颜色
        /**
         * Position of the ticked row in single-select mode, -1 for none; in multi-select mode it
         * only records the last ticked row.
         */
        private int selectedPosition = -1;


        public PurchasedDealAdapter(List<CheckableItem> items, StatusWatcher<ArrayList<String>> listener) {
            this.items = items;
            this.listener = listener;
        }


        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.yoda_item_historybought, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            CheckableItem checkableItem = items.get(position);
            // The loader gets only a weak reference, so a pending load does not keep a recycled or
            // detached row view alive.
            WeakReference<ImageView> weakReference = new WeakReference<>(holder.image);
            ImageLoader.load(checkableItem.item.imageUrl, weakReference);
            holder.description.setText(checkableItem.item.couponTitle);
            // Ticked rows use the configured text color, unticked rows black.
            holder.checkBox.setChecked(checkableItem.checked).setColor(checkableItem.checked ? checkedColor : Color.BLACK);
            try {
                // Rebound on each bind so the listener captures this position's item; the row's
                // position is read from the holder at click time.
                holder.itemView.setOnClickListener(v -> onItemClick(checkableItem, holder, v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        private void onItemClick(CheckableItem checkableItem, ItemViewHolder holder, View view) {
            EventModel.create(createEmptyCollection("b_ubtlap56")).send();// item点击
            //已选中
            if (checkableItem.checked) {
                // In single-select mode a ticked row cannot be unticked by tapping it; the choice
                // changes only by tapping another row.
                if (maxSelectCount == 1) {//一笔消费记录
                    return;
                }
                clearSelectedPosition();
                checkableItem.checked = false;//选中状态改为false
                notifyItemChanged(holder.getAdapterPosition());//更新item
                selectedIds.remove(checkableItem.item.dealid);//移除id
                listener.onEvent(selectedIds);
            } else {//没有选中
                if (maxSelectCount == 1) {//一笔消费记录
                    /*
                     * 不允许重复选中
                     */
                    if (!hasNoSelection()) {
                        // The previous row is unticked and redrawn before the new one is ticked,
                        // so only one row stays checked and selectedIds holds just this id.
                        items.get(selectedPosition).checked = false;
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = holder.getAdapterPosition();
                    checkableItem.checked = true;
                    notifyItemChanged(holder.getAdapterPosition());
                    selectedIds.clear();
                    selectedIds.add(checkableItem.item.dealid);
                    listener.onEvent(selectedIds);
                } else {//多笔消费
                    // Once the limit is reached further ticks are ignored until one is removed;
                    // with a limit of 3 a fourth tap does nothing.
                    if (selectedIds.size() >= maxSelectCount) {
                        return;
                    }
                    selectedPosition = holder.getAdapterPosition();
                    checkableItem.checked = true;
                    notifyItemChanged(holder.getAdapterPosition());
                    selectedIds.add(checkableItem.item.dealid);
                    listener.onEvent(selectedIds);
                }
            }
        }


        private void clearSelectedPosition() {
            selectedPosition = -1;
        }


        private boolean hasNoSelection() {
            return selectedPosition == -1;
        }


        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        }


        public void setMaxSelectCount(int selectedCount) {
            this.maxSelectCount = selectedCount;
        }
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public RoundCheckBox checkBox;
        public ImageView image;
        public TextView description;
        public View itemView;

        /**
         * Caches the checkbox, image and title views of one row layout.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView  = itemView;
            checkBox = itemView.findViewById(R.id.yoda_bought_recyclerView_checkbox);
            image =  itemView.findViewById(R.id.yoda_bought_img);//图片
            description =  itemView.findViewById(R.id.yoda_bought_description_textView);//文字
        }

    }


    @Override
    public void recycle() {
        // Releases what this page acquired: the refresh drawable, view references, and the image
        // loader initialised in onViewCreated.
        if (mRefreshImageView != null) {
            DrawableReleaser.DEFAULT.release(mRefreshImageView.getBackground());
        }
        if (mRecyclerView != null) {
            mRecyclerView = null;
        }
        if (mBoughtTipTextView != null) {
            mBoughtTipTextView = null;
        }
        if (mChooseOtherTypeView != null) {
            mChooseOtherTypeView = null;
        }
        ImageLoader.release();
    }


    @Override
    public int getType() {
        return 69;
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
