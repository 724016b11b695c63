/*
 * Shows the test environments held by EnvSwitchManager as a list, with one switch per leaf
 * environment, and turns host switching and an optional swimlane on or off when a switch changes.
 * onCreate registers the fragment with EnvSwitchManager and builds the adapter, which reads every
 * row from EnvSwitchManager's static state each time it draws. A switch change writes
 * EnvSwitchManager.currentEnv and sends broadcasts through the MC helpers, then redraws the list
 * so that only the current environment's row stays checked. Tapping a row either expands a parent
 * or opens TestEnvUrlListActivity for a leaf, and the refresh menu and reloadEnvList ask
 * EnvSwitchManager to reload, with testEnvFinish redrawing when it reports back.
 */
package com.sankuai.merchant.business.debug.switchenv;

import android.app.ListFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.meituan.doraemon.debugpanel.swimlane.MCSwimlaneHelper;
import com.meituan.doraemon.debugpanel.switchhost.MCSwithHostHelper;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.platform.base.net.switchtestenv.EnvSwitchManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TestEnvListFragment extends ListFragment implements EnvSwitchManager.TestEnvFinishListener {
    /**
     * Each method here first asks PatchProxy.isSupport with this field and a per-method key. When
     * it says yes, PatchProxy.accessDispatch runs instead and its result is returned, so the rest
     * of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in onCreate. onListItemClick, onOptionsItemSelected, testEnvFinish and
     * reloadEnvList all call notifyDataSetChanged on it, so they rely on onCreate having run
     * first.
     */
    private BaseAdapter adapter;

    static {
        com.meituan.android.paladin.b.a("ab962041fbb16a44a736abfc1933d3e9");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "78decd80c9ac8a1911d9ff38e9d2256d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "78decd80c9ac8a1911d9ff38e9d2256d");
            return;
        }
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the refresh item never appears.
        setHasOptionsMenu(true);
        // Passes this fragment as the TestEnvFinishListener, so EnvSwitchManager can call
        // testEnvFinish later to redraw the list.
        EnvSwitchManager.init(this);
        adapter = new BaseAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public int getCount() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6c1a6536b4158817678e7e7fc05a0519", 4611686018427387904L)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6c1a6536b4158817678e7e7fc05a0519")).intValue();
                }
                // The count is read from EnvSwitchManager on every call, so each redraw follows
                // whatever it holds at that moment, for example after a refresh or an expand
                // toggle.
                return EnvSwitchManager.getEnvCount();
            }

            public Object getItem(int position) {
                return getEnvName(position);
            }

            public long getItemId(int position) {
                return 0;
            }

            // Maps an index that EnvSwitchManager cannot resolve to an empty string, so getItem
            // never returns null.
            public String getEnvName(int index) {
                Object[] objArr = {Integer.valueOf(index)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "15c30802abb20a9fc8d3910a00615819", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "15c30802abb20a9fc8d3910a00615819");
                }
                EnvSwitchManager.EnvItem envItem = EnvSwitchManager.getEnvItem(index);
                if (envItem == null) {
                    return "";
                }
                return envItem.name;
            }

            public View getView(final int position, View convertView, ViewGroup parent) {
                Object[] objArr = {Integer.valueOf(position), convertView, parent};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9354395959c6056c955a7328bcba88e3", 4611686018427387904L)) {
                    return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9354395959c6056c955a7328bcba88e3");
                }
                // Reuses the recycled row when the ListView passes one in; the name, the switch
                // state and the switch listener are all rebound below.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_listitem_devmode_testenv, parent, false);
                }
                final EnvSwitchManager.EnvItem envitem = EnvSwitchManager.getEnvItem(position);
                if (envitem != null) {
                    ((TextView) convertView.findViewById(R.id.name)).setText(envitem.name);
                } else {
                    ((TextView) convertView.findViewById(R.id.name)).setText("");
                }
                Switch sw = (Switch) convertView.findViewById(R.id.envswitch);
                // Only rows without children, or with no item, get a switch. Parent rows use
                // INVISIBLE, which keeps the switch's space in the layout.
                if (envitem == null || envitem.children.size() <= 0) {
                    sw.setVisibility(View.VISIBLE);
                    // The listener is cleared before setChecked because a recycled row still
                    // carries the previous row's listener. Calling setChecked would fire that
                    // listener and switch environments as if the user had tapped.
                    sw.setOnCheckedChangeListener(null);
                    // The comparison is by reference, so a row is checked only when its item is
                    // the exact object stored in currentEnv.
                    if (envitem == EnvSwitchManager.currentEnv) {
                        sw.setChecked(true);
                    } else {
                        sw.setChecked(false);
                    }
                    sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        private static JoinPoint.StaticPart onCheckedChangedJoinPoint;
                        public static ChangeQuickRedirect changeQuickRedirect;

                        static {
                            // Builds, once per class, the static join point that describes this
                            // onCheckedChanged method; ClickAspect receives it on every change.
                            Factory factory = new Factory("TestEnvListFragment.java", TestEnvListFragment.class);
                            onCheckedChangedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.merchant.business.debug.switchenv.TestEnvListFragment$1$1", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 86);
                        }

                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            Object[] objArr = {buttonView, new Byte(isChecked ? (byte) 1 : 0)};
                            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6dff23cebbcec9cda3daa7049ce7e245", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6dff23cebbcec9cda3daa7049ce7e245");
                                return;
                            }
                            // ClickAspect is told of the change before any environment state is
                            // touched.
                            ClickAspect.aspectOf().onCheckedChanged(Factory.makeJP(onCheckedChangedJoinPoint, this, this, buttonView, Conversions.booleanObject(isChecked)), buttonView, isChecked);
                            // Turning one switch on does not turn the others off directly. The
                            // notifyDataSetChanged call at the end redraws every row, and the
                            // reference check above then leaves only this item checked.
                            if (isChecked) {
                                EnvSwitchManager.currentEnv = envitem;
                                EnvSwitchManager.setTestEnabled(false);
                                // Swimlane extraction is skipped for items with id 1000 or 1001,
                                // and whenever the item has no first URL with a non-empty string.
                                // Host switching below still runs in those cases.
                                if (!(envitem == null || envitem.id == 1000 || envitem.id == 1001 || envitem.urls == null || envitem.urls.isEmpty() || envitem.urls.get(0) == null || TextUtils.isEmpty(envitem.urls.get(0).url))) {
                                    Uri parse = Uri.parse(envitem.urls.get(0).url);
                                    if (parse != null && !TextUtils.isEmpty(parse.getHost())) {
                                        // The swimlane name is the host part before "-sl-"
                                        int length = parse.getHost().indexOf("-sl-");
                                        // For a host such as "lane1-sl-api", indexOf gives 5 and
                                        // the substring is "lane1". A host without "-sl-" gives -1
                                        // and leaves the app swimlane unchanged.
                                        if (length != -1) {
                                            String swl = parse.getHost().substring(0, length);
                                            MCDebug.setAppSwimlane(swl);
                                            MCSwimlaneHelper.sendRegisterBroadcast(TestEnvListFragment.this.getActivity(), swl);
                                        }
                                    }
                                }
                                // Host switching is turned on for every checked item, whether or
                                // not a swimlane was found, and the broadcast passes the current
                                // activity.
                                MCDebug.swithHost(true);
                                MCSwithHostHelper.sendRegisterBroadcast(TestEnvListFragment.this.getActivity(), true);
                            } else {
                                // Unchecking resets both the swimlane and host switching and
                                // announces both through broadcasts. It then clears currentEnv, so
                                // no row matches on the next redraw.
                                MCDebug.setAppSwimlane("");
                                MCDebug.swithHost(false);
                                MCSwithHostHelper.sendRegisterBroadcast(TestEnvListFragment.this.getActivity(), false);
                                MCSwimlaneHelper.sendRegisterBroadcast(TestEnvListFragment.this.getActivity(), "");
                                EnvSwitchManager.clearCurrentEnv();
                            }
                            // Redraws every row so that each switch reflects the new currentEnv.
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    sw.setVisibility(View.INVISIBLE);
                }
                return convertView;
            }
        };
        setListAdapter(this.adapter);
    }

    @Override // android.app.ListFragment
    public void onListItemClick(ListView l, View v, int position, long id) {
        Object[] objArr = {l, v, Integer.valueOf(position), new Long(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d17a8217b736b764e6eb0d3fdf73651d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d17a8217b736b764e6eb0d3fdf73651d");
            return;
        }
        EnvSwitchManager.EnvItem envitem = EnvSwitchManager.getEnvItem(position);
        if (envitem == null) {
            return;
        }
        // Parent items toggle their expanded flag and redraw instead of opening a page. Which
        // child rows then appear depends on EnvSwitchManager's count and lookup.
        if (envitem.children.size() > 0) {
            envitem.expanded = !envitem.expanded;
            this.adapter.notifyDataSetChanged();
            return;
        }
        // Leaf items open TestEnvUrlListActivity and pass the item's id under the "envId" extra.
        Intent intent = new Intent();
        intent.setClass(getActivity(), TestEnvUrlListActivity.class);
        intent.putExtra("envId", envitem.id);
        startActivity(intent);
    }

    @Override // android.app.Fragment
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Object[] objArr = {menu, inflater};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "deb2ba5067717e7f720e18eba64fab63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "deb2ba5067717e7f720e18eba64fab63");
            return;
        }
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the refresh item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.merchant_devmode_testenv_refresh, menu);
    }

    @Override // android.app.Fragment
    public boolean onOptionsItemSelected(MenuItem item) {
        Object[] objArr = {item};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d8f2c88b09fb5cb7a86ce3361c33b50c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d8f2c88b09fb5cb7a86ce3361c33b50c")).booleanValue();
        } else if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        } else {
            EnvSwitchManager.refreshEnvs(this);
            this.adapter.notifyDataSetChanged();
            return true;
        }
    }

    @Override // com.sankuai.merchant.platform.base.net.switchtestenv.EnvSwitchManager.TestEnvFinishListener
    public void testEnvFinish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a50bc5c87d03e871bc2e39f7ade38fc8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a50bc5c87d03e871bc2e39f7ade38fc8");
        } else {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Performs the same reload as the refresh menu item, for callers outside the menu.
     */
    public void reloadEnvList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "07979936b781fed9b93f4e4bcb314fdb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "07979936b781fed9b93f4e4bcb314fdb");
            return;
        }
        EnvSwitchManager.refreshEnvs(this);
        this.adapter.notifyDataSetChanged();
    }
}
