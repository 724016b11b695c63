/*
 * A pull-to-refresh list screen that filters a held shop array by a keyword typed into a custom
 * title bar. onCreate builds the title bar, and both text edits and the title button call
 * searchShop; the button and onPause also hide the keyboard. The adapter and the DPObject array
 * come from the setters. searchShop does nothing until both are set and the array is non-empty.
 * Filtering empties the adapter and appends the matches from the full array, which itself stays
 * unfiltered.
 */
package com.dianping.merchant.t.widget;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.BasePtrListActivity;
import com.dianping.widget.view.BaseDPAdapter;
import com.dianping.widget.view.GAHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

import unnamed.ShopListAdapter;

public class BaseShopListActivity extends BasePtrListActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the currently shown, filtered items. It must be set before a pull-to-refresh, which
     * calls reset on it directly.
     */
    public ShopListAdapter adapter;
    /**
     * The full source list; searchShop reads it but never changes it.
     */
    public DPObject[] dpShopList;
    public EditText searchEditView;

    static {
        com.meituan.android.paladin.a.c(2207880047348382613L);
    }

    private void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4974085)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4974085);
            return;
        }
        // Does nothing before initTitleBar has found the search field. Otherwise it hides the soft
        // keyboard for that field's window, with flags 0.
        if (this.searchEditView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(this.searchEditView.getWindowToken(), 0);
        }
    }

    private void initTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2092173)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2092173);
            return;
        }
        // Inflated with a null root, so the attach flag has no effect; setCustomContentView places
        // the view instead.
        View inflate = LayoutInflater.from(this).inflate(com.meituan.android.paladin.a.d(R.layout.search_bar_layout), null, true);
        getTitleBar().setCustomContentView(inflate);
        this.searchEditView = (EditText) inflate.findViewById(R.id.search_text);
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, so filtering follows typing live; the title button repeats
                // the same search on demand.
                BaseShopListActivity.this.searchShop(editable.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        };
        this.searchEditView.addTextChangedListener(textWatcher);
        setTitleButton("搜索", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                GAHelper.instance().statisticsEvent(view, "tap");
                BaseShopListActivity.this.searchShop(BaseShopListActivity.this.searchEditView.getText().toString());
                BaseShopListActivity.this.hideKeyboard();
            }
        });
    }

    public ShopListAdapter getAdapter() {
        return this.adapter;
    }

    public DPObject[] getDpShopList() {
        return this.dpShopList;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 876661)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 876661);
            return;
        }
        super.onCreate(bundle);
        // The title bar is built only after the base class setup in super.onCreate.
        initTitleBar();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 963365)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 963365);
            return;
        }
        // The keyboard is hidden whenever the screen pauses.
        hideKeyboard();
        super.onPause();
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13740876)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13740876);
            return;
        }
        // Refresh is handed entirely to the adapter's reset.
        this.adapter.reset(true);
    }

    public void searchShop(String keyword) {
        if (PatchProxy.isSupport(new Object[]{keyword}, this, changeQuickRedirect, 2540787)) {
            PatchProxy.accessDispatch(new Object[]{keyword}, this, changeQuickRedirect, 2540787);
        } else if (keyword != null && this.dpShopList != null && this.dpShopList.length > 0 && this.adapter != null) {
            ArrayList<DPObject> arrayList = new ArrayList<>();
            // Clears the shown items while collecting shops whose "name(branch)" contains the keyword
            for (int i = 0; i < this.dpShopList.length; i++) {
                BaseDPAdapter baseAdapter = this.adapter;
                // Removes the first item once per source shop. With 5 shops, 5 items are removed
                // before the matches are appended.
                baseAdapter.remove(baseAdapter.getItem(0));
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(this.dpShopList[i].B("ShopName") == null ? "" : this.dpShopList[i].B("ShopName"));
                // The title is ShopName followed by (BranchName) when a branch exists. ShopName A
                // with BranchName B gives A(B); a null ShopName gives (B).
                stringBuilder.append(this.dpShopList[i].B("BranchName") == null ? "" : "(" + this.dpShopList[i].B("BranchName") + ")");
                String shopTitle = stringBuilder.toString();
                // Turns a full-width open paren into ASCII and strips spaces and both kinds of
                // closing paren. For example, "A （B）" becomes "A(B", which matches the title A(B).
                // Repeating this each pass changes nothing after the first.
                keyword = keyword.replace(" ", "").replace("（", "(").replace("）", "").replace(")", "");
                // Plain substring match, so an empty keyword matches every shop.
                if (shopTitle.indexOf(keyword) != -1) {
                    arrayList.add(this.dpShopList[i]);
                }
            }
            // Matches are appended in source order after all removals.
            this.adapter.appendDPObject(arrayList);
        }
    }

    public void setAdapter(ShopListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDpShopList(DPObject[] dpShopList) {
        this.dpShopList = dpShopList;
    }
}
