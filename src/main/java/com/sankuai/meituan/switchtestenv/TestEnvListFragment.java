/*
 * Shows the environments kept by EnvSwitchManager in a list with a filter box. The user can expand
 * or collapse a group row, pick one leaf environment with its switch, or tap a leaf to open
 * TestEnvUrlListActivity for it. onCreate fetches the list and onCreateView inflates the layout.
 * onActivityCreated then finds the list and input views, builds the adapter and wires the
 * listeners, so the adapter exists only after that step. The rows shown come from envList, while
 * the chosen environment lives in the manager's static currentEnv. Most methods first check
 * PatchProxy against changeQuickRedirect and, when it reports support, hand the call to
 * PatchProxy.accessDispatch and skip their own body.
 */
package com.sankuai.meituan.switchtestenv;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.debug.switchenv.EnvItemFilter;
import com.sankuai.merchant.platform.base.net.switchtestenv.EnvSwitchManager;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the item click listener of its own ListView and as the manager's finish listener, so
 * both onItemClick and testEnvFinish arrive on this object.
 */
public class TestEnvListFragment extends Fragment implements AdapterView.OnItemClickListener, EnvSwitchManager.TestEnvFinishListener {
    /**
     * Static description of onItemClick, set in ajc$preClinit and wrapped in a new JoinPoint on
     * each list click before it goes to ClickAspect.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The same kind of description for onCheckedChanged of the switch listener that the adapter
     * creates for each row.
     */
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Read by every PatchProxy.isSupport check in this class; when a check passes, the method
     * dispatches through PatchProxy instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        PaladinResolver.trace("5e1d10941e7c32166875f7be8781f3bb");
        // Runs in the static initializer so both StaticPart fields are filled before any click
        // builds a JoinPoint from them.
        ajc$preClinit();
    }
    /**
     * Rows shown by the adapter: null until onCreate, then the manager's list, then whatever the
     * filter box last produced. Positions in the adapter and in onItemClick are resolved against
     * this list.
     */
    public List<EnvSwitchManager.EnvItem> envList;
    /**
     * Created in onActivityCreated; testEnvFinish and the refresh menu call notifyDataSetChanged
     * on it, so they rely on that step having run.
     */
    private BaseAdapter adapter;
    public ListView listView;
    public EditText urlInput;

    // Join point descriptions handed to the click aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("TestEnvListFragment.java", TestEnvListFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.sankuai.meituan.switchtestenv.TestEnvListFragment",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 144);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCheckedChanged",
                "com.sankuai.meituan.switchtestenv.TestEnvListFragment$1$1",
                "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 106);
    }

    /**
     * A fragment needs a public no-argument constructor so the framework can recreate it.
     */
    public TestEnvListFragment() {  Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1b2110adfeba8fd6aac26e13e9e65c44", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1b2110adfeba8fd6aac26e13e9e65c44");
        return;
    }
        envList = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {  Object[] objArr = {savedInstanceState};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2f0d8ece3629305d5b8bd252233583db", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2f0d8ece3629305d5b8bd252233583db");
        return;
    }
        super.onCreate(savedInstanceState);
        // Without this the framework does not call onCreateOptionsMenu, and the refresh item never
        // appears.
        setHasOptionsMenu(true);
        // Loads the list the first time; the manager calls testEnvFinish() to redraw it.
        EnvSwitchManager.init(this);
        // Keeps the reference returned right after init as the shown list until the filter box
        // replaces it.
        envList = EnvSwitchManager.getEnvs();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {  Object[] objArr = {savedInstanceState};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dceced51e54ddadd5e9584bfa9dfbe76", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dceced51e54ddadd5e9584bfa9dfbe76");
        return;
    }
        super.onActivityCreated(savedInstanceState);
        // getView() is not null here because onCreateView returned the inflated devmode_testenvurl
        // layout, which holds both the list and the editurl views.
        listView = (ListView) getView().findViewById(R.id.list);
        urlInput = (EditText) getView().findViewById(R.id.editurl);

        // The adapter reads envList on every call, so reassigning envList and calling
        // notifyDataSetChanged is enough to change the rows.
        adapter = new BaseAdapter() {

            @Override
            public int getCount() {  ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "8c695d34d8afac63fea4234fa2943cff", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "8c695d34d8afac63fea4234fa2943cff")).intValue();
            }
                // Before onCreate, or when the manager returned no list, the ListView shows no
                // rows.
                if (envList == null) {
                    return 0;
                }
                // The row count comes from the manager rather than envList.size(), and each
                // position below it is resolved by getEnvItem against the same list.
                return EnvSwitchManager.getEnvCount(envList);
            }

            @Override
            public Object getItem(int position) {
                // The item is the row's name string, not the EnvItem itself.
                return getItemName(position);
            }

            @Override
            public long getItemId(int position) {
                // Every row has id 0, so the id passed to onItemClick carries nothing and rows are
                // found by position alone.
                return 0;
            }

            public String getItemName(int position) {  ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect2, false, "a081f281e237d4a56791a82aebc04ab4", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect2, false, "a081f281e237d4a56791a82aebc04ab4");
            }
                // Returns an empty name instead of null when there is no list or the position
                // resolves to no entry.
                if (envList == null) {
                    return "";
                }
                EnvSwitchManager.EnvItem entry = EnvSwitchManager.getEnvItem(position, envList);
                if (entry == null) {
                    return "";
                }
                return entry.name;
            }

            @Override
            public View getView(final int position, View convertView, final ViewGroup parent) {  ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect2, false, "445ad8a041c29f994a66731e33ab418d", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect2, false, "445ad8a041c29f994a66731e33ab418d");
            }
                // Reuses a recycled row when the ListView passes one; it still carries the
                // previous row's text, switch state and listener, so the name and switch are set
                // again below.
                View view = convertView;
                if (view == null) {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    // attachToRoot is false because the ListView adds the returned row itself.
                    view = inflater.inflate(PaladinResolver.resolve(R.layout.merchant_listitem_devmode_testenv), parent, false);
                }
                if (envList == null) {
                    return view;
                }
                final EnvSwitchManager.EnvItem entry = EnvSwitchManager.getEnvItem(position, envList);
                if (entry != null) {
                    ((TextView) view.findViewById(R.id.name)).setText(entry.name);
                } else {
                    ((TextView) view.findViewById(R.id.name)).setText("");
                }
                Switch envSwitch = (Switch) view.findViewById(R.id.envswitch);
                // Rows with no entry and group rows with a non-empty children list hide the
                // switch; INVISIBLE keeps its space in the row layout.
                if (entry == null || entry.children.size() > 0) {
                    envSwitch.setVisibility(View.INVISIBLE);
                    return view;
                }

                envSwitch.setVisibility(View.VISIBLE);

                // Drops the listener left from the row this view showed before; otherwise
                // setChecked below would fire it and change currentEnv for the wrong entry.
                envSwitch.setOnCheckedChangeListener(null);
                // This is an identity comparison, so at most one leaf row, the entry held in
                // EnvSwitchManager.currentEnv, shows as checked.
                if (entry == EnvSwitchManager.currentEnv) {
                    envSwitch.setChecked(true);
                } else {
                    envSwitch.setChecked(false);
                }
                envSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  Object[] objArr = {buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "642ebb0f145d7ef0aa233208c3024175", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "642ebb0f145d7ef0aa233208c3024175");
                        return;
                    }
                        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, buttonView, Conversions.booleanObject(isChecked));
                        // The change is reported to ClickAspect before the selection is updated.
                        ClickAspect.getInstance().trackCheckedChange(point, buttonView, isChecked);
                        if (isChecked) {
                            // entry is the final local captured when this row was bound, so the
                            // listener acts on that row's item even if envList has been replaced
                            // since.
                            EnvSwitchManager.currentEnv = entry;
                            EnvSwitchManager.setTestEnabled(false);
                        } else {
                            EnvSwitchManager.clearCurrentEnv();
                        }
                        // Redraws every row. With leaves A and B and A current, checking B sets
                        // currentEnv to B, and the redraw binds A again with setChecked(false).
                        notifyDataSetChanged();
                    }
                });
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Only afterTextChanged does any work; the other two callbacks are required by TextWatcher
        // and are left empty.
        urlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {  Object[] objArr = {s};
            ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "dcfd977da4b499ede45cd571fd6fcbc1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "dcfd977da4b499ede45cd571fd6fcbc1");
                return;
            }
                // Replace the shown list with a filtered view of the full EnvSwitchManager.getEnvs().
                // Positions from here on index the filtered list, and the manager's list
                // itself stays whole.
                envList = EnvItemFilter.filter(s, EnvSwitchManager.getEnvs());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  Object[] objArr = {parent, view, new Integer(position), new Long(id)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4e8dfe9b2cccf657e66d1ef1badcec80", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4e8dfe9b2cccf657e66d1ef1badcec80");
        return;
    }
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        // Tracking runs before the null checks, so taps on rows that resolve to nothing are still
        // reported.
        ClickAspect.getInstance().trackItemClick(point, parent, view, position, id);
        if (envList == null) {
            return;
        }
        EnvSwitchManager.EnvItem entry = EnvSwitchManager.getEnvItem(position, envList);
        if (entry == null) {
            return;
        }
        // A row with children flips its expanded flag and redraws so the manager's count and
        // lookup see the new flag; a leaf opens its URL list instead.
        if (entry.children.size() > 0) {
            entry.expanded = entry.expanded ? false : true;
            adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), TestEnvUrlListActivity.class);
            // The leaf goes to the next screen by its id under the key envId, since the position
            // only has meaning against the current envList.
            intent.putExtra("envId", entry.id);
            this.startActivity(intent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {  Object[] objArr = {inflater, container, savedInstanceState};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a7f55bb19dd73d525974908d7ac96d1c", 4611686018427387904L)) {
        return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a7f55bb19dd73d525974908d7ac96d1c");
    }
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        View view = inflater.inflate(PaladinResolver.resolve(R.layout.devmode_testenvurl), container, false);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {  Object[] objArr = {menu, inflater};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "40597af98e5ff42f4eca3784a6ed42cd", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "40597af98e5ff42f4eca3784a6ed42cd");
        return;
    }
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the menu holding the refresh item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.merchant_devmode_testenv_refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {  Object[] objArr = {item};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c344068e50a845a7f31d2cbd85021072", 4611686018427387904L)) {
        return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c344068e50a845a7f31d2cbd85021072")).booleanValue();
    }
        int id = item.getItemId();
        if (id == R.id.refresh) {
            // Redraw right away. The manager also calls testEnvFinish() once the load ends, since this fragment is
            // passed as the listener.
            EnvSwitchManager.refreshEnvs(this);
            adapter.notifyDataSetChanged();
            // Returning true marks the refresh item as handled; any other item goes to the
            // superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void testEnvFinish() {  Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dcc142280ac70caf04eacd335b7ba1d0", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dcc142280ac70caf04eacd335b7ba1d0");
        return;
    }
        // Called through EnvSwitchManager.TestEnvFinishListener once a load started here ends. It uses the
        // adapter, which exists only once onActivityCreated has run.
        adapter.notifyDataSetChanged();
    }
}
