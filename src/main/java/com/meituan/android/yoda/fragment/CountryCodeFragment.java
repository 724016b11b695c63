/*
 * Shows a country-code picker: it asks CountryCodeModel for grouped country data, flattens it into
 * one list plus a map from list position to group title, and feeds that to a RecyclerView adapter,
 * a header-drawing item decoration and a side letter bar. Data arrives through a callback and is
 * moved to the UI thread only when non-empty. The adapter, decoration and slide-bar listener all
 * share the same CountryGroup instance. Tapping a row sends the name and code to every listener a
 * MessengerHost activity exposes, then goes back. The action bar title is replaced on start and
 * restored on stop.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.CountryGroupBean;
import com.meituan.android.yoda.bean.CountryGroupBean.CountryCodeBean;
import com.meituan.android.yoda.callbacks.MessengerHost;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.interfaces.CountryCodeListener;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.model.CountryCodeModel;
import com.meituan.android.yoda.util.ActivityHelper;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.util.InputMethodUtils;
import com.meituan.android.yoda.widget.view.SlideBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择地区码的页面
 */
public class CountryCodeFragment extends BaseFragment {

    /**
     * 显示区号的RecyclerView
     */
    private RecyclerView recyclerView;

    /**
     * 侧边滑动选择字母
     */
    private SlideBarView slideBarView;

    /**
     * Created lazily by ensureAdapter when the first non-empty data arrives, so it stays null and
     * the list stays empty until then.
     */
    private CountryAdapter countryAdapter;

    /**
     * 布局管理器及区号分组头的装饰
     */
    private LinearLayoutManager layoutManager;
    /**
     * Holds the same CountryGroup as the adapter; until setCountryGroup is called, getItemOffsets
     * and onDraw do nothing.
     */
    private SectionDecoration itemDecoration;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yoda_fragment_countrycode, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before requestCountryCodes, because the data path writes into recyclerView,
        // itemDecoration, slideBarView and layoutManager.
        initViews(view);
        requestCountryCodes();
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.yoda_countrycode_recyclerView);
        itemDecoration = new SectionDecoration();
        recyclerView.addItemDecoration(itemDecoration);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        slideBarView = (SlideBarView) view.findViewById(R.id.yoda_countrycode_slideBarView);
    }

    /**
     * 请求区号数据
     */
    private void requestCountryCodes() {
        // The result is not assumed to be on the main thread; handleCountryList moves the UI work
        // there.
        CountryCodeModel.getInstance().loadCountryCodes(list -> handleCountryList(list));
    }

    /**
     * 区号数据请求的回调，数据非空时才展示
     *
     * @param countryGroupBeanList 区号数据
     */
    private void handleCountryList(List<CountryGroupBean> countryGroupBeanList) {
        // A null or empty list leaves the page blank: no adapter is created and the slide bar gets
        // no letters.
        if (countryGroupBeanList != null && countryGroupBeanList.size() > 0) {
            runOnUiThread(() -> onCountryListReceived(countryGroupBeanList));
        }
    }

    /**
     * 已得到区号数据
     *
     * @param countries 区号数据
     */
    private void onCountryListReceived(List<CountryGroupBean> countries) {
        showCountryGroup(CountryGroup.fromBeans(countries));
    }

    /**
     * 显示分组后的所有区号
     * @param countryGroup 分组后的所有区号
     */
    private void showCountryGroup(CountryGroup countryGroup) {
        if (countryGroup == null) {
            return;
        }

        // The decoration gets the group before the adapter is notified, so rows bound by the
        // adapter's refresh already get the right header or divider offsets.
        ensureAdapter();
        itemDecoration.setCountryGroup(countryGroup);

        List<String> sectionTitleList = new ArrayList<String>();
        // ArrayMap orders entries by key hash, and an Integer's hash is its value, so titles come
        // out in ascending position order, matching the list; a title used by two groups appears
        // twice.
        sectionTitleList.addAll(countryGroup.sectionTitles.values());
        slideBarView.setData(sectionTitleList);
        // 绑定侧边滑动字母监听
        slideBarView.setOnSlideListener(s -> scrollToCountry(countryGroup, s));

        countryAdapter.setCountryGroup(countryGroup);
    }

    /**
     * 滑动到某个区号
     *
     * @param countryGroup 所有区号列表
     * @param countryName  选中的区号名称
     */
    private void scrollToCountry(CountryGroup countryGroup, String countryName) {
        // Linear scan over the titles; the first group whose title matches wins, and an unknown
        // letter leaves the list where it is.
        for (Map.Entry<Integer, String> entry : countryGroup.sectionTitles.entrySet()) {
            if (countryName.equals(entry.getValue())) {
                layoutManager.scrollToPositionWithOffset(entry.getKey(), 0);
                break;
            }
        }
    }

    private void ensureAdapter() {
        if (countryAdapter == null) {
            // The callback receives a two-element array {name, code} built in dispatchSelection.
            countryAdapter = new CountryAdapter(selectedCountry -> onCountrySelected(selectedCountry));
            recyclerView.setAdapter(countryAdapter);
        }
    }

    /**
     * 用户选择了一个区号
     *
     * @param selectedCountry 国家名称与国家码
     */
    private void onCountrySelected(String[] selectedCountry) {
        notifyCountryCode(selectedCountry);
        // Listeners are notified before navigating back, so they hold the new code by the time the
        // previous page shows.
        ActivityHelper.getInstance().goBack(getActivity());
    }

    /**
     * 通知所有可以接受“表单”值的组件
     */
    private void notifyCountryCode(String[] selectedCountry) {
        // If the activity is not a MessengerHost, nobody is notified but the page still goes back.
        if (getActivity() instanceof MessengerHost) {
            for (CountryCodeListener receiver : ((MessengerHost) getActivity()).getMessengers()) {
                receiver.setCountryCode(selectedCountry);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with setDefaultTitle in onStop, so the custom title only shows while this page is
        // started.
        setSelectCountryTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        InputMethodUtils.hideKeyboard(recyclerView);
    }

    @Override
    public void onStop() {
        super.onStop();
        setDefaultTitle();
    }

    /**
     * 国家选择，特殊处理ActionBar
     */
    private void setSelectCountryTitle() {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("选择手机号归属地");
            }
        }
    }

    /**
     * 恢复默认的title
     */
    private void setDefaultTitle() {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(UiConfig.getInstance().getTitle());
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            InputMethodUtils.hideKeyboard(recyclerView);
        } else {
            if (layoutManager != null) {
                // When the page is hidden the list is reset to the top so the next showing starts
                // at the first entry; the null check covers calls made before initViews has run.
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    }

    // 绘制分组头和分割线
    private class SectionDecoration extends RecyclerView.ItemDecoration {

        private CountryGroup countryGroup;

        private Rect textBounds = new Rect();

        /**
         * Pixel sizes are computed once when the decoration is created and reused for every layout
         * and draw pass.
         */
        private float dividerHeight = ResourceUtils.dp2px(0.5f);
        private float sectionHeaderHeight = ResourceUtils.dp2px(27);

        private float textLeftPadding = ResourceUtils.dp2px(12);

        private Paint dividerPaint;
        private TextPaint textPaint;

        public SectionDecoration() {
            dividerPaint = new Paint();
            dividerPaint.setColor(Color.parseColor("#F1F1F1"));
            dividerPaint.setAntiAlias(true);

            textPaint = new TextPaint();
            textPaint.setColor(Color.parseColor("#999999"));
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(ResourceUtils.sp2px(12));
        }

        public void setCountryGroup(CountryGroup countryGroup) {
            this.countryGroup = countryGroup;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (countryGroup != null) {
                // Only the first row of a group has a key in sectionTitles, so it reserves header
                // height above it while every other row reserves a divider gap; adding 0.5 before
                // the int cast rounds to the nearest pixel, e.g. 1.5px becomes 2.
                if (TextUtils.isEmpty(countryGroup.sectionTitles.get(parent.getChildAdapterPosition(view)))) {
                    outRect.set(0, (int) (dividerHeight + 0.5), 0, 0);
                } else {
                    outRect.set(0, (int) (sectionHeaderHeight + 0.5), 0, 0);
                }
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            if (countryGroup != null) {
                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final float left = parent.getLeft();
                    final float right = parent.getRight();
                    // The header or divider is painted into the gap reserved by getItemOffsets,
                    // from top minus its height up to the row's top edge.
                    final float top = child.getTop() - lp.topMargin;
                    String sectionTitle = countryGroup.sectionTitles.get(parent.getChildAdapterPosition(child));
                    if (TextUtils.isEmpty(sectionTitle)) {
                        c.drawRect(left, top - dividerHeight, right, top, dividerPaint);
                    } else {
                        // The header background reuses the divider colour; the text baseline sits
                        // half the leftover space above the row top, e.g. an 81px header with 27px
                        // text puts the baseline 27px above the row, leaving 27px of space on each
                        // side of the text.
                        c.drawRect(left, top - sectionHeaderHeight, right, top, dividerPaint);

                        // 居中摆放文字
                        c.drawText(sectionTitle,
                                left + textLeftPadding,
                                top - (sectionHeaderHeight - InputMethodUtils.getTextHeight(textPaint, sectionTitle, textBounds)) / 2,
                                textPaint);
                    }
                }
            }
        }
    }

    /**
     * 区号详情的ViewHolder
     */
    private static class CountryViewHolder extends RecyclerView.ViewHolder {

        /**
         * The whole item view, used as the click target in bindItem.
         */
        public View rootView;
        public TextView nameText;
        public TextView codeText;

        public CountryViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // 区号Item
            nameText = (TextView) itemView.findViewById(R.id.yoda_phonebelong_zhName);
            codeText = (TextView) itemView.findViewById(R.id.yoda_phonebelong_belongNum);
        }
    }

    /**
     * 区号详情的Adapter
     */
    static class CountryAdapter extends RecyclerView.Adapter<CountryViewHolder> {

        private ResultCallback<String[]> selectionCallback;

        private CountryGroup countryGroup;

        /**
         * Debounce flag shared by all rows: cleared on the first tap and set again only in
         * dispatchSelection.
         */
        private boolean itemClickEnabled;

        public CountryAdapter(ResultCallback<String[]> callback) {
            itemClickEnabled = true;
            countryGroup = null;
            selectionCallback = callback;
        }

        public void setCountryGroup(CountryGroup g) {
            countryGroup = g;
            // Rebinds every row, since the whole list is replaced at once.
            notifyDataSetChanged();
        }

        @Override
        public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(CountryViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public CountryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yoda_item_countrycode, parent, false));
        }

        public void bindItem(CountryViewHolder holder, int position) {
            if (countryGroup != null) {
                // Group titles are drawn by the decoration and take no rows, so the adapter
                // position is a direct index into the flat countries list.
                CountryCodeBean countryCode = countryGroup.countries.get(position);
                holder.nameText.setText(countryCode.getName());
                holder.codeText.setText(countryCode.getCode());

                // The listener is replaced on every bind because holders are recycled; each one
                // captures the bean for its current row.
                holder.rootView.setOnClickListener(v -> onItemClick(countryCode, v));
            }
        }

        /**
         * 用户点击了某个区号
         *
         * @param countryCode 区号详情
         * @param itemView    Item自身的View
         */
        private void onItemClick(CountryCodeBean countryCode, View itemView) {
            if (itemClickEnabled) {
                // Any further tap on any row is dropped until the delayed dispatch runs and clears
                // the flag.
                itemClickEnabled = false;
                // 延迟200ms分发所选区号，期间忽略重复点击
                new Handler().postDelayed(() -> dispatchSelection(countryCode), 200);
            }
        }

        /**
         * 逐级将所选的地区参数发送给表单
         */
        private void dispatchSelection(CountryCodeBean countryCode) {
            if (selectionCallback != null) {
                selectionCallback.onResult(new String[]{countryCode.getName(), countryCode.getCode()});
            }
            // Re-enabled after the callback, so a selection that fails to leave the page still
            // allows another tap.
            itemClickEnabled = true;
        }

        @Override
        public int getItemCount() {
            // Zero rows until setCountryGroup supplies data.
            return countryGroup != null ? countryGroup.countries.size() : 0;
        }
    }

    /**
     * 区号分组-根据所有区号数据分组后生成的{@link CountryGroup}
     * ，用以UI展示
     */
    static class CountryGroup {

        /**
         * 分组后的所有大类和其详细区号列表
         */
        public List<CountryCodeBean> countries;

        /**
         * 大类字符位置，例如第N个位置后面就是H大类 = <key,value> = <N, "H">
         */
        public ArrayMap<Integer, String> sectionTitles;

        /**
         * 生成空区号分组
         */
        public CountryGroup() {
            countries = new ArrayList<CountryCodeBean>();
            sectionTitles = new ArrayMap<Integer, String>();
        }

        /**
         * 给定合法的区号分组后的列表生成扁平树形结构的{@link CountryGroup}
         */
        public static CountryGroup fromBeans(List<CountryGroupBean> countryGroupBeanList) {
            CountryGroup countryGroup = new CountryGroup();
            for (CountryGroupBean countryGroupBean : countryGroupBeanList) {
                // The key is the list size before this group's countries are added, i.e. the index
                // of its first row: groups A (3 entries) and B (2 entries) give {0: "A", 3: "B"}
                // and 5 rows; an empty group's key equals the next group's, so that title is
                // overwritten.
                countryGroup.sectionTitles.put(countryGroup.countries.size(), countryGroupBean.getTitle());
                countryGroup.countries.addAll(countryGroupBean.getCountryCodes());
            }
            return countryGroup;
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public String getPageTag() {
        return null;
    }

    @Override
    public int getPageType() {
        return 2147483643;
    }

    @Override
    public int getPageMode() {
        return 0;
    }
}
