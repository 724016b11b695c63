/*
 * Shows each module's test-environment entry from the shared EnvSwitchManager.envItems list in a
 * searchable ListView, and lets the user change each entry's current URL. Typing in the search box
 * replaces the items field with a filtered list from SwitchEnvFilter, and the adapter reads that
 * field on every redraw. A URL is changed either by tapping one of the four preset URLs in a row
 * or by opening TestEnvEditUrlActivity, whose result is written back into the remembered item.
 * Changes are saved through EnvSwitchManager.saveConfig in onPause, except while the editor
 * activity is open.
 */
package com.sankuai.meituan.switchtestenv;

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

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.debug.switchenv.SwitchEnvFilter;
import com.sankuai.merchant.platform.base.net.switchtestenv.EnvSwitchManager;

import java.util.List;

public class TestEnvUrlListFragment extends Fragment implements EnvSwitchManager.TestEnvListener {
    public BaseAdapter adapter;
    /**
     * Starts as the same list object as EnvSwitchManager.envItems, not a copy, so edits to an
     * item's currentUrl go into the shared list. It is reassigned only by the search watcher and
     * by filterEnvList.
     */
    public List<EnvSwitchManager.TestEnvItem> items = EnvSwitchManager.envItems;
    public EditText searchBox;
    public ListView listView;

    //var for edit
    public boolean shouldSave = true;
    /**
     * These hold the item and the row text view that the editor activity is changing. They are set
     * just before the editor is launched and read back in onActivityResult.
     */
    public EnvSwitchManager.TestEnvItem editingItem;
    public TextView editingTextView;

    /**
     * Environment id taken from the host activity's intent. The refresh menu action uses it again
     * to reload the same configuration.
     */
    public int envId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up here and not in onCreateView, because getView() returns the
        // inflated layout only after onCreateView has returned.
        listView = (ListView) getView().findViewById(R.id.list);
        searchBox = (EditText) getView().findViewById(R.id.editurl);

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // A null items list shows no rows instead of failing.
                if (items == null) {
                    return 0;
                } else {
                    return items.size();
                }
            }

            @Override
            public Object getItem(int position) {
                // Each row's item is its module name. getItemId returns 0 for every row, so ids do
                // not tell rows apart.
                return getUrl(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            public String getUrl(int i) {
                if(items == null) {
                    return "";
                } else {
                    return items.get(i).moduleName;
                }
            }

            @Override
            public View getView(int i, View convertView, ViewGroup viewGroup) {
                // Recycled rows are reused as they are, so every text and listener below is set
                // again for each position to avoid showing another item's data.
                if (convertView == null) {
                    LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
                    convertView = mInflater.inflate(R.layout.listitem_devmode_testenvurl, viewGroup, false);
                }

                EnvSwitchManager.TestEnvItem item = null;
                if (items != null) {
                    item = items.get(i);
                }
                if (item != null) {
                    ((TextView) convertView.findViewById(R.id.modulename)).setText(item.moduleName + ":");
                    final EnvSwitchManager.TestEnvItem finalItem = item;
                    final TextView finalTextView = (TextView) convertView.findViewById(R.id.editurl);
                    finalTextView.setText(item.currentUrl);
                    // open the editor for the current url
                    finalTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing shouldSave stops onPause, which runs when the editor
                            // activity covers this one, from saving mid-edit. onActivityResult
                            // sets it back to true.
                            shouldSave = false;
                            editingItem = finalItem;
                            editingTextView = finalTextView;
                            Intent i = new Intent();
                            i.setClass(getActivity(), TestEnvEditUrlActivity.class);
                            // The editor receives the current URL under the "url" extra.
                            // onActivityResult expects the new one back under "newurl", with
                            // request code 0.
                            i.putExtra("url", finalItem.currentUrl);
                            startActivityForResult(i, 0);
                        }
                    });

                    // picking one of the preset urls makes it the current url
                    View.OnClickListener onUrlClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(v instanceof TextView) {
                                TextView text = (TextView) v;
                                // The tapped view's own text becomes currentUrl. For example,
                                // tapping the env https row makes item.envHttpsUrl current. Only
                                // this row's edit view is updated, without notifying the adapter.
                                finalItem.currentUrl = String.valueOf(text.getText());
                                finalTextView.setText(finalItem.currentUrl);
                            }
                        }
                    };

                    ((TextView) convertView.findViewById(R.id.env_http_name)).setText(item.envName + ":");

                    // All four preset views share one listener, because each click carries its own
                    // text.
                    TextView envHttpUrlText = (TextView) convertView.findViewById(R.id.env_http_url);
                    envHttpUrlText.setOnClickListener(onUrlClickListener);
                    envHttpUrlText.setText(item.envHttpUrl);

                    ((TextView) convertView.findViewById(R.id.env_https_name)).setText(item.envName + ":");
                    TextView envHttpsUrlText = (TextView) convertView.findViewById(R.id.env_https_url);
                    envHttpsUrlText.setOnClickListener(onUrlClickListener);
                    envHttpsUrlText.setText(item.envHttpsUrl);

                    ((TextView) convertView.findViewById(R.id.prod_http_name)).setText(item.prodName + ":");
                    TextView prodHttpUrlText = (TextView) convertView.findViewById(R.id.prod_http_url);
                    prodHttpUrlText.setOnClickListener(onUrlClickListener);
                    prodHttpUrlText.setText(item.prodHttpUrl);

                    ((TextView) convertView.findViewById(R.id.prod_https_name)).setText(item.prodName + ":");
                    TextView prodHttpsUrlText = (TextView) convertView.findViewById(R.id.prod_https_url);
                    prodHttpsUrlText.setOnClickListener(onUrlClickListener);
                    prodHttpsUrlText.setText(item.prodHttpsUrl);
                } else {
                    ((TextView) convertView.findViewById(R.id.modulename)).setText("");
                    ((TextView) convertView.findViewById(R.id.editurl)).setText("");

                    ((TextView) convertView.findViewById(R.id.env_http_name)).setText("");
                    ((TextView) convertView.findViewById(R.id.env_http_url)).setText("");

                    ((TextView) convertView.findViewById(R.id.env_https_name)).setText("");
                    ((TextView) convertView.findViewById(R.id.env_https_url)).setText("");

                    ((TextView) convertView.findViewById(R.id.prod_http_name)).setText("");
                    ((TextView) convertView.findViewById(R.id.prod_http_url)).setText("");

                    ((TextView) convertView.findViewById(R.id.prod_https_name)).setText("");
                    ((TextView) convertView.findViewById(R.id.prod_https_url)).setText("");
                }
                return convertView;
            }

        };
        listView.setAdapter(adapter);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters the full envItems list, not the previous result, so deleting
                // characters widens the results again.
                items = SwitchEnvFilter.filterItems(s, EnvSwitchManager.envItems);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A missing envId key yields getInt's default of 0.
        envId = getActivity().getIntent().getExtras().getInt("envId");
        // The fragment registers itself as the TestEnvListener. This first load passes false,
        // while the refresh action passes true.
        EnvSwitchManager.loadConfig(envId ,this, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.devmode_testenvurl, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause except while the URL editor is open.
        if (shouldSave) {
            EnvSwitchManager.saveConfig();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset before any checks, so later pauses save again whatever the editor returned.
        shouldSave = true;
        // Only request code 0 with result code 0 and non-null data is applied.
        if (requestCode == 0 && resultCode == 0 && data != null) {
            String newUrl = data.getStringExtra("newurl");
            // A result without a newurl extra leaves the item unchanged.
            if (newUrl == null) {
                return;
            }
            if (this.editingItem != null) {
                // The remembered item belongs to the shared list, so the new URL is what a later
                // saveConfig sees.
                this.editingItem.currentUrl = newUrl;
            }
            if (this.editingTextView != null) {
                // Only the remembered text view is refreshed, not the whole adapter.
                this.editingTextView.setText(this.editingItem.currentUrl);

            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the refresh action that onOptionsItemSelected handles.
        inflater.inflate(R.menu.merchant_devmode_testenv_refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            // Reloads the configuration for the same envId with the flag set to true, then redraws
            // the rows from the current items field.
            EnvSwitchManager.loadConfig(envId, this, true);
            adapter.notifyDataSetChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void filterEnvList() {
        // Called through the TestEnvListener passed to loadConfig. It applies the current search
        // text to EnvSwitchManager.envItems again, so the shown rows still follow the filter.
        String text = searchBox.getText().toString();
        if (TextUtils.isEmpty(text)) {
            // An empty box skips filtering and points items straight at the shared list.
            items = EnvSwitchManager.envItems;
        } else {
            items = SwitchEnvFilter.filterItems(text, EnvSwitchManager.envItems);
        }
        adapter.notifyDataSetChanged();
    }

}
