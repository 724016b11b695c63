/*
 * Shows a debug screen listing each module's test-environment entry from
 * EnvSwitchManager.envItems, where the user can change a module's current URL. A change is made
 * either by tapping one of the module's four preset URLs or by editing the URL in
 * TestEnvEditUrlActivity. The rows come from envList, which starts as the shared envItems list and
 * is swapped for a filtered list when the search box text changes or when EnvSwitchManager calls
 * back through filterEnvList. Edits are written into the TestEnvItem objects the rows show.
 * onPause calls EnvSwitchManager.saveConfig unless the saveOnPause flag is off, which it is while
 * the edit activity is open. The refresh menu item reloads the config for the envId taken from the
 * host activity's intent.
 */
package com.sankuai.merchant.business.debug.switchenv;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.net.switchtestenv.EnvSwitchManager;

import java.util.List;

public class TestEnvUrlListFragment extends Fragment implements EnvSwitchManager.TestEnvListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in onActivityCreated and null before that, so filterEnvList and the refresh handler
     * rely on onActivityCreated having run before they are called.
     */
    public BaseAdapter adapter;

    static {
        Paladin.record("af4c1aa20c7730b18ff3b5027ba4bab5");
    }

    /**
     * Rows the adapter shows. It is either the same list object as EnvSwitchManager.envItems or
     * the result of SwitchEnvFilter.filterItems; when it is null the adapter reports zero rows.
     */
    public List<EnvSwitchManager.TestEnvItem> envList;
    /**
     * Read from the host activity's intent in onActivityCreated and passed to loadConfig both at
     * start-up and on refresh.
     */
    public int envId;
    public EditText urlEditText;
    /**
     * Remembers the URL view of the row whose current URL was tapped, so onActivityResult can show
     * the edited value in that same view; it is set together with selectedEnv and never cleared.
     */
    public TextView clickedUrlView;
    public EnvSwitchManager.TestEnvItem selectedEnv;
    /**
     * Turned off just before the edit activity is started, so the pause caused by opening that
     * screen does not call saveConfig; onActivityResult turns it back on.
     */
    public boolean saveOnPause;
    public ListView listView;

    public TestEnvUrlListFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, the call is dispatched there and
        // the body below is skipped; the same guard opens every method in this class.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "367d8be23c17549ee5ff7ce3c6827129", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "367d8be23c17549ee5ff7ce3c6827129");
            return;
        }
        this.saveOnPause = true;
        // Assigns the shared list itself rather than a copy, so rows initially show and edit the
        // very items EnvSwitchManager holds.
        this.envList = EnvSwitchManager.envItems;
    }

    @Override // android.app.Fragment
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "95a414713d87f20ff55a261eb253faeb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "95a414713d87f20ff55a261eb253faeb");
            return;
        }
        super.onCreate(bundle);
        // Without this the fragment's onCreateOptionsMenu is not called and the refresh item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override // android.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cc6502f4057a4415371201dd1a761567", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cc6502f4057a4415371201dd1a761567");
            return;
        }
        super.onActivityCreated(bundle);
        // Views are looked up here because onCreateView has already inflated the layout, so
        // getView() returns it.
        this.listView = (ListView) getView().findViewById(R.id.devmodel_list);
        this.urlEditText = (EditText) getView().findViewById(R.id.devmodel_editurl);
        // Every adapter method reads envList through the outer instance on each call, so
        // reassigning envList and calling notifyDataSetChanged is enough to change what the list
        // shows.
        this.adapter = new BaseAdapter() { // from class: com.sankuai.merchant.business.debug.switchenv.TestEnvUrlListFragment.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.widget.BaseAdapter, android.widget.Adapter
            public long getItemId(int i) {
                return 0L;
            }

            @Override // android.widget.BaseAdapter, android.widget.Adapter
            public Object getItem(int i) {
                // Returns the module name string for the row, not the TestEnvItem itself.
                return getModuleName(i);
            }

            @Override // android.widget.BaseAdapter, android.widget.Adapter
            public int getCount() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                return PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "5de513633ff70e7ae94d4958773c439a", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "5de513633ff70e7ae94d4958773c439a")).intValue() : TestEnvUrlListFragment.this.envList == null ? 0 : TestEnvUrlListFragment.this.envList.size();
            }

            public String getModuleName(int i) {
                Object[] objArr2 = {Integer.valueOf(i)};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "19c3ed9c7267a7c63fc30064df123f75", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "19c3ed9c7267a7c63fc30064df123f75");
                }
                // Returns an empty string when envList is null; otherwise the index must lie
                // within envList.
                return TestEnvUrlListFragment.this.envList == null ? "" : TestEnvUrlListFragment.this.envList.get(i).moduleName;
            }

            @Override // android.widget.BaseAdapter, android.widget.Adapter
            public View getView(int i, View view, ViewGroup viewGroup) {
                Object[] objArr2 = {Integer.valueOf(i), view, viewGroup};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "e631b7a445a5a384da5b7e8142297f9a", 4611686018427387904L)) {
                    return (View) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "e631b7a445a5a384da5b7e8142297f9a");
                }
                // Reuses the recycled row view when one is given; because of that, every text and
                // listener below is set again for each position.
                if (view == null) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.merchant_listitem_devmode_testenvurl, viewGroup, false);
                }
                // Null only when envList is null; in that case the else branch blanks all ten text
                // views so a recycled row shows no values from its previous position.
                final EnvSwitchManager.TestEnvItem testEnvItem = TestEnvUrlListFragment.this.envList != null ? TestEnvUrlListFragment.this.envList.get(i) : null;
                if (testEnvItem != null) {
                    ((TextView) view.findViewById(R.id.devmodel_modulename)).setText(testEnvItem.moduleName + ":");
                    final TextView textView = (TextView) view.findViewById(R.id.editurl);
                    textView.setText(testEnvItem.currentUrl);
                    // Opens the edit screen with the current URL in the "url" extra and request
                    // code 0, which onActivityResult checks before applying the result.
                    textView.setOnClickListener(new View.OnClickListener() { // from class: com.sankuai.merchant.business.debug.switchenv.TestEnvUrlListFragment.1.1
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View view2) {
                            Object[] objArr3 = {view2};
                            ChangeQuickRedirect changeQuickRedirect4 = changeQuickRedirect;
                            if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect4, false, "7820cf0a7b5ca756302859d3dce502b1", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect4, false, "7820cf0a7b5ca756302859d3dce502b1");
                                return;
                            }
                            TestEnvUrlListFragment.this.saveOnPause = false;
                            // The final locals captured here tie the result back to this row's
                            // item and view after the edit screen returns.
                            TestEnvUrlListFragment.this.selectedEnv = testEnvItem;
                            TestEnvUrlListFragment.this.clickedUrlView = textView;
                            Intent intent = new Intent();
                            intent.setClass(TestEnvUrlListFragment.this.getActivity(), TestEnvEditUrlActivity.class);
                            intent.putExtra("url", testEnvItem.currentUrl);
                            TestEnvUrlListFragment.this.startActivityForResult(intent, 0);
                        }
                    });
                    // Tapping one of the preset URLs makes it the module's current URL
                    View.OnClickListener onClickListener = new View.OnClickListener() { // from class: com.sankuai.merchant.business.debug.switchenv.TestEnvUrlListFragment.1.2
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View view2) {
                            Object[] objArr3 = {view2};
                            ChangeQuickRedirect changeQuickRedirect4 = changeQuickRedirect;
                            if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect4, false, "6c0f68e7dd0994a3a2a6c2c51a837711", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect4, false, "6c0f68e7dd0994a3a2a6c2c51a837711");
                                return;
                            }
                            // Reads the text of whichever preset view was tapped, so one listener
                            // serves all four. For example, tapping env_https_url copies the
                            // displayed envHttpsUrl into currentUrl and into this row's editurl
                            // view.
                            if (view2 instanceof TextView) {
                                testEnvItem.currentUrl = String.valueOf(((TextView) view2).getText());
                                textView.setText(testEnvItem.currentUrl);
                            }
                        }
                    };
                    ((TextView) view.findViewById(R.id.env_http_name)).setText(testEnvItem.envName + ":");
                    TextView textView2 = (TextView) view.findViewById(R.id.env_http_url);
                    textView2.setOnClickListener(onClickListener);
                    textView2.setText(testEnvItem.envHttpUrl);
                    ((TextView) view.findViewById(R.id.env_https_name)).setText(testEnvItem.envName + ":");
                    TextView textView3 = (TextView) view.findViewById(R.id.env_https_url);
                    textView3.setOnClickListener(onClickListener);
                    textView3.setText(testEnvItem.envHttpsUrl);
                    ((TextView) view.findViewById(R.id.prod_http_name)).setText(testEnvItem.prodName + ":");
                    TextView textView4 = (TextView) view.findViewById(R.id.prod_http_url);
                    textView4.setOnClickListener(onClickListener);
                    textView4.setText(testEnvItem.prodHttpUrl);
                    ((TextView) view.findViewById(R.id.prod_https_name)).setText(testEnvItem.prodName + ":");
                    TextView textView5 = (TextView) view.findViewById(R.id.prod_https_url);
                    textView5.setOnClickListener(onClickListener);
                    textView5.setText(testEnvItem.prodHttpsUrl);
                } else {
                    ((TextView) view.findViewById(R.id.devmodel_modulename)).setText("");
                    ((TextView) view.findViewById(R.id.editurl)).setText("");
                    ((TextView) view.findViewById(R.id.env_http_name)).setText("");
                    ((TextView) view.findViewById(R.id.env_http_url)).setText("");
                    ((TextView) view.findViewById(R.id.env_https_name)).setText("");
                    ((TextView) view.findViewById(R.id.env_https_url)).setText("");
                    ((TextView) view.findViewById(R.id.prod_http_name)).setText("");
                    ((TextView) view.findViewById(R.id.prod_http_url)).setText("");
                    ((TextView) view.findViewById(R.id.prod_https_name)).setText("");
                    ((TextView) view.findViewById(R.id.prod_https_url)).setText("");
                }
                return view;
            }
        };
        // Attached only after the adapter is fully built.
        this.listView.setAdapter(this.adapter);
        // Each text change filters the full EnvSwitchManager.envItems list rather than the current
        // envList, so deleting characters widens the shown list again.
        this.urlEditText.addTextChangedListener(new TextWatcher() { // from class: com.sankuai.merchant.business.debug.switchenv.TestEnvUrlListFragment.2
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Object[] objArr2 = {charSequence, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "cbb216b2b38c2690ff93238eb1e707a1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "cbb216b2b38c2690ff93238eb1e707a1");
                    return;
                }
                TestEnvUrlListFragment.this.envList = SwitchEnvFilter.filterItems(charSequence, EnvSwitchManager.envItems);
                // Redraws the rows from the newly assigned envList.
                TestEnvUrlListFragment.this.adapter.notifyDataSetChanged();
            }
        });
        // Bundle.getInt yields 0 when the "envId" key is absent from the extras.
        this.envId = getActivity().getIntent().getExtras().getInt("envId");
        // Passes this fragment as the listener, which gives EnvSwitchManager the filterEnvList
        // callback; the false flag here differs from the true used by refresh.
        EnvSwitchManager.loadConfig(this.envId, this, false);
    }

    @Override // android.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Inflates without attaching to the container, as the Fragment contract expects;
        // onActivityCreated later finds the list and search box in this view.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bee1e62de52ab067cd975a9ff6d53874", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bee1e62de52ab067cd975a9ff6d53874") : layoutInflater.inflate(R.layout.merchant_devmode_testenvurl, viewGroup, false);
    }

    @Override // android.app.Fragment
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b6e87db4cb7247244d5565f3ec4cb966", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b6e87db4cb7247244d5565f3ec4cb966");
            return;
        }
        super.onPause();
        // Skipped while the edit activity is open, since opening it pauses this fragment.
        if (this.saveOnPause) {
            EnvSwitchManager.saveConfig();
        }
    }

    @Override // android.app.Fragment
    public void onActivityResult(int i, int i2, Intent intent) {
        Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4d680fa77900f41a5078e2202bd95a11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4d680fa77900f41a5078e2202bd95a11");
            return;
        }
        super.onActivityResult(i, i2, intent);
        // Reset before any checks, so a pause after any result, applied or not, saves again.
        this.saveOnPause = true;
        // Only a result with request code 0, the code used when opening the edit screen, and
        // result code 0 is applied.
        if (i == 0 && i2 == 0) {
            // A missing intent or a missing "newurl" extra leaves the item and its view unchanged.
            String stringExtra = intent == null ? null : intent.getStringExtra("newurl");
            if (stringExtra == null) {
                return;
            }
            EnvSwitchManager.TestEnvItem testEnvItem = this.selectedEnv;
            if (testEnvItem != null) {
                // Updates the TestEnvItem the tapped row was showing; the view update below then
                // shows the new value without a full list refresh.
                testEnvItem.currentUrl = stringExtra;
            }
            TextView textView = this.clickedUrlView;
            if (textView != null) {
                textView.setText(this.selectedEnv.currentUrl);
            }
        }
    }

    @Override // android.app.Fragment
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Object[] objArr = {menu, menuInflater};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ee3fd8be3fd2b931dbeb338f7d4fe523", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ee3fd8be3fd2b931dbeb338f7d4fe523");
            return;
        }
        super.onCreateOptionsMenu(menu, menuInflater);
        // Adds the menu holding the refresh item that onOptionsItemSelected handles.
        menuInflater.inflate(R.menu.merchant_devmode_testenv_refresh, menu);
    }

    @Override // android.app.Fragment
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Object[] objArr = {menuItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7270249aaf430190a8e1d7490bea427f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7270249aaf430190a8e1d7490bea427f")).booleanValue();
        }
        // Items other than refresh fall through to the default handling.
        if (menuItem.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Reloads with the true flag, redraws the rows, and returns true to mark the item as
        // handled.
        EnvSwitchManager.loadConfig(this.envId, this, true);
        this.adapter.notifyDataSetChanged();
        return true;
    }

    @Override // com.sankuai.merchant.platform.base.net.switchtestenv.EnvSwitchManager.TestEnvListener
    public void filterEnvList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "323ca74dc19afb76978e8ee0d33700f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "323ca74dc19afb76978e8ee0d33700f0");
            return;
        }
        // Reapplies the current search text so the shown rows match the search box; empty text
        // restores the full shared list, and any other text goes through
        // SwitchEnvFilter.filterItems.
        String obj = this.urlEditText.getText().toString();
        if (TextUtils.isEmpty(obj)) {
            this.envList = EnvSwitchManager.envItems;
        } else {
            this.envList = SwitchEnvFilter.filterItems(obj, EnvSwitchManager.envItems);
        }
        this.adapter.notifyDataSetChanged();
    }
}
