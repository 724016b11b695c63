/*
 * Builds the settings screen, which uses two panes on tablets and a single list on phones.
 * Subclasses fill a RecyclerView with header, spacer and setting rows through loadSettings and
 * updateItems, mostly using the add*Item helpers below. Each helper binds a target Fragment class
 * to a display name and, for most rows, a status string read from config singletons. A click on a
 * row reaches onClickedItem, which lets the row's callback consume it first; otherwise it shows
 * the target in the right-hand child container through switchFragment on tablets, or starts
 * SubSettingActivity elsewhere. currentFragmentName is shared by switchFragment and showClickState
 * to track and mark the open page. EventBus registration spans onBaseViewCreated to onDestroyView,
 * and onStop asks ShopConfigManager to sync its config.
 */
package com.dianping.horai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.horai.activity.SubSettingActivity;
import com.dianping.horai.common.R;
import com.dianping.horai.common.event.HDSettingsShowFragmentEvent;
import com.dianping.horai.common.event.PasswordStateEvent;
import com.dianping.horai.common.recycler.BaseRecyclerItem;
import com.dianping.horai.common.settings.ISettingsClick;
import com.dianping.horai.common.settings.SettingsAdapter;
import com.dianping.horai.common.settings.SettingsHeaderItem;
import com.dianping.horai.common.settings.SettingsItem;
import com.dianping.horai.common.settings.SettingsLineItem;
import com.dianping.horai.constants.AppConstants;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.sound.a2dp.AudioBluetoothManager;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.utils.DeviceUtils;
import com.dianping.horai.utils.PasswordManager;
import com.dianping.horai.utils.tvconnect.TVConnectManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置项界面总基类
 */
public abstract class BaseSettingsFragment extends HoraiBaseFragment implements ISettingsClick {
    /**
     * Read by every PatchProxy.isSupport guard in this class. When a guard returns true, the call
     * is passed to PatchProxy.accessDispatch with the same arguments and a per-method key string,
     * and the local body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect; // redirect

    /**
     * Pairs a numeric id with a tab title. Subclasses return these from getTabItems;
     * onBaseViewCreated turns each one into a TabLayout tab whose tag is the boxed id, and that id
     * is passed back to onTabSelected(int).
     */
    protected class TabItem {
        public int tabId;
        public String tabTitle;

        public TabItem(int id,String title) {
            this.tabId = id;
            this.tabTitle = title;
        }
    }

    /**
     * The left-hand settings list. onBaseViewCreated gives it a vertical LinearLayoutManager and
     * the adapter below.
     */
    protected RecyclerView recyclerView;
    /**
     * Created with null data in onBaseViewCreated, so updateItems and refreshAdapter must not run
     * before that point. Every list update and repaint in this class goes through this adapter.
     */
    protected SettingsAdapter adapter;

    /**
     * Fully qualified class name of the page last shown by switchFragment with addToBackStack
     * true. showClickState compares rows against it, and switchFragment uses it to skip a request
     * for the page already open.
     */
    protected String currentFragmentName;
    /**
     * The child fragment that switchFragment last found or created. It is assigned whatever the
     * flag, unlike currentFragmentName.
     */
    protected Fragment currentFragment;

    /**
     * These views are bound in onBaseViewCreated. divider and rightContainer are visible only when
     * DeviceUtils.isTablet() is true.
     */
    protected ViewGroup leftContainer;
    protected View divider;
    protected ViewGroup rightContainer;
    protected ViewGroup actionBarContainer;
    /**
     * Holds tabLayout. It ends up visible only when getLayoutMode() is 2 and getTabItems() returns
     * a non-empty list.
     */
    protected View headerSwitcher;
    protected TabLayout tabLayout;

    /**
     * Click handler for a settings row. The order of steps is: the free-login gate, then the
     * callback, which may consume the click, then the pane or activity switch, then a list
     * repaint.
     */
    @Override
    public void onClickedItem(Class<? extends Fragment> clazz,boolean needRefresh, final SettingsItem.ISettings callback) {
        // In every guarded method here, boolean arguments are boxed as Byte 1 or 0 for the
        // dispatch array, and int arguments are boxed as Integer.
        if (PatchProxy.isSupport(new Object[]{clazz, new Byte(needRefresh ? (byte) 1 : (byte) 0), callback}, this, quickRedirect, false, "89ab5d9f8123a1d38d908a700eecfb40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{clazz, new Byte(needRefresh ? (byte) 1 : (byte) 0), callback}, this, quickRedirect, false, "89ab5d9f8123a1d38d908a700eecfb40");
            return;
        }
        // When needRefresh is false and the app reports free login, the click is dropped before
        // the callback runs. Rows built with needRefresh true still open.
        if(!needRefresh && HoraiInitApp.getInstance().isFreeLogin()){
            return;
        }
        boolean intercepted = false;

        if(callback != null) {
            // The argument 1 is passed to the row's callback. A true result means the callback
            // handled the click itself, so nothing is opened and the list is not refreshed.
            intercepted = callback.onClick(1);
        }

        if(intercepted)
            return;

        // Tablets switch the right pane in place. Other devices open the page in its own
        // SubSettingActivity, and the class is passed along as the page to host.
        if(DeviceUtils.isTablet()) {
            showInRightPane(clazz);
        }
        else {
            openSubSettingActivity(clazz);
        }
        // Rebinds every row so the highlighted row and any status text follow the page just
        // opened.
        refreshAdapter();
    }

    /**
     * Shows clazz in the right pane with no arguments. Because the flag is true,
     * currentFragmentName moves to clazz and that row becomes the marked one.
     */
    public void showInRightPane(Class<? extends Fragment> clazz) {
        if (PatchProxy.isSupport(new Object[]{clazz}, this, quickRedirect, false, "f11c8864709251d5ab99c915e1c6529a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{clazz}, this, quickRedirect, false, "f11c8864709251d5ab99c915e1c6529a");
        } else {
            switchFragment(clazz, true, (Bundle) null);
        }
    }

    /**
     * 切换右边对应的Fragment
     */
    public void switchFragment(Class<? extends Fragment> clazz, boolean addToBackStack, Bundle args) {
        // Despite its name, addToBackStack only decides whether currentFragmentName is updated.
        // The transaction is never added to a back stack, so Back does not step through panes.
        if (PatchProxy.isSupport(new Object[]{clazz, new Byte(addToBackStack ? (byte) 1 : (byte) 0), args}, this, quickRedirect, false, "0ad1dfc49e826197b022a6e9a3d404de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{clazz, new Byte(addToBackStack ? (byte) 1 : (byte) 0), args}, this, quickRedirect, false, "0ad1dfc49e826197b022a6e9a3d404de");
            return;
        }

        // A null class leaves the pane unchanged.
        if(clazz == null)
            return;

        // Requests for the page already recorded as current are ignored, so no transaction is
        // created. Arguments passed with such a repeat request are not applied either.
        if (TextUtils.equals(currentFragmentName,clazz.getName())) {
            return;
        }
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();
        if(addToBackStack){
            currentFragmentName = clazz.getName();
        }

        // Pages are looked up in the child FragmentManager by simple class name. A page opened
        // before is reused with its state instead of being created again.
        currentFragment = getChildFragmentManager().findFragmentByTag(clazz.getSimpleName());

        if(currentFragment == null) {
            try {
                // newInstance needs an accessible no-arg constructor. The new page is added into
                // rightFragmentContainer under its simple name as tag, so the lookup above finds
                // it next time.
                currentFragment = clazz.newInstance();
                tx.add(R.id.rightFragmentContainer, currentFragment,clazz.getSimpleName());
            } catch (Exception e) {

            }
        }
        // If instantiation threw, currentFragment is still null and the method returns without
        // committing the begun transaction. The pane stays as it was, although currentFragmentName
        // may already have moved to clazz.
        if(currentFragment == null)
            return;

        // With null args, any arguments the reused page already has are kept.
        if(args != null)
            currentFragment.setArguments(args);

        // Hides every child page already attached. A page added in this transaction is not yet in
        // this list because the add is still pending. The show call below then makes the target
        // the only visible page once the transaction runs.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if(fragments != null && fragments.size() > 0){
            for(Fragment fragment:fragments){
                tx.hide(fragment);
            }
        }

        tx.show(currentFragment);

        // commitAllowingStateLoss does not throw when the host state has already been saved, but
        // such a switch can be lost if the state is restored later.
        tx.commitAllowingStateLoss();

    }


    /**
     * A password change can alter status text, for example the self-service password row. The list
     * is repainted only while the fragment is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PasswordStateEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, "4f662976998494a7c3190054ea95d0df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, "4f662976998494a7c3190054ea95d0df");
        } else if (isAdded()) {
            refreshAdapter();
        }
    }

    /**
     * Lets other screens ask this fragment to open a page in the right pane with arguments. Events
     * with no class are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HDSettingsShowFragmentEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, "5cf11d49a5c4309bbf9319671f716adf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, "5cf11d49a5c4309bbf9319671f716adf");
            return;
        }
        if (event != null && event.fragmentClass != null) {
            // Passing true makes the requested page the current one, so its row is marked.
            // Switching again to the page already current is skipped by switchFragment, including
            // its bundle.
            switchFragment(event.fragmentClass, true, event.mBundle);
        }
    }

    /**
     * 是否为当前正在显示的Fragment
     */
    @Override
    public boolean showClickState(Class<? extends Fragment> clazz) {
        if (PatchProxy.isSupport(new Object[]{clazz}, this, quickRedirect, false, "ccbc7a82d1557a8b6bec8ac2e362e884", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{clazz}, this, quickRedirect, false, "ccbc7a82d1557a8b6bec8ac2e362e884");
        }
        // Null is never current. Otherwise this returns true only when clazz's full name equals
        // currentFragmentName, which is set only by switches made with the flag true.
        if(clazz == null)
            return false;
        return TextUtils.equals(currentFragmentName,clazz.getName());
    }

    /**
     * Every subclass shares the settings_base_fragment layout. The views in it are looked up in
     * onBaseViewCreated.
     */
    @Override
    public View onBaseCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "7b269ca26d59342439cbd1061f24e3f6", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "7b269ca26d59342439cbd1061f24e3f6");
        }
        return inflater.inflate(R.layout.settings_base_fragment,container,false);
    }

    /**
     * The order here matters. Views are bound and the empty adapter attached before loadSettings,
     * so updateItems can run inside it. setupViews comes after loadSettings. EventBus is
     * registered before the tab header is built.
     */
    @Override
    public void onBaseViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "e2603d9c17b08cfd60fcd620b82a2681", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "e2603d9c17b08cfd60fcd620b82a2681");
            return;
        }
        leftContainer = (ViewGroup) view.findViewById(R.id.leftContainer);
        divider = view.findViewById(R.id.divider);
        rightContainer = (ViewGroup) view.findViewById(R.id.rightFragmentContainer);
        recyclerView = (RecyclerView)view.findViewById(R.id.settings_base_recycler);
        actionBarContainer = (ViewGroup)view.findViewById(R.id.common_actionbar);
        headerSwitcher = view.findViewById(R.id.headerSwitcher);
        tabLayout = (TabLayout)view.findViewById(R.id.switcher);
        // The adapter starts with null data, and rows appear only once a subclass passes a list to
        // updateItems.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SettingsAdapter(null);
        recyclerView.setAdapter(adapter);
        // view type 1: fragment items
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 20);
        // On tablets the divider and the right-hand fragment container are shown, so pages open
        // beside the list. On phones both are removed from layout.
        if(DeviceUtils.isTablet()){
            divider.setVisibility(View.VISIBLE);
            rightContainer.setVisibility(View.VISIBLE);
        }
        else {
            divider.setVisibility(View.GONE);
            rightContainer.setVisibility(View.GONE);
        }
        // loadSettings runs before setupViews, so it must not depend on anything setupViews
        // creates.
        loadSettings();
        setupViews(view,savedInstanceState);
        // Paired with the unregister in onDestroyView. The two @Subscribe handlers receive events
        // only between these calls, and always on the main thread.
        EventBus.getDefault().register(this);
        // Modes 1 and 3 hide the tab header. Mode 2 without tabs, and any other mode, also end
        // with it hidden through the else branch below.
        if(getLayoutMode() == 1
                || getLayoutMode() == 3 ){
            headerSwitcher.setVisibility(View.GONE);
        }

        // getTabItems() is called once per check and once more for the loop, so overrides should
        // return the same contents each time.
        if(getLayoutMode() == 2 && getTabItems() != null && getTabItems().size() != 0){
            headerSwitcher.setVisibility(View.VISIBLE);
            for(TabItem item:getTabItems()){
                // The id travels as the tab's tag and is recovered in the listener below.
                tabLayout.addTab(tabLayout.newTab().setText(item.tabTitle).setTag(Integer.valueOf(item.tabId)));
            }
            // The listener is attached after the tabs are added, so the automatic selection of the
            // first added tab is not reported. A subclass must set its initial tab content itself.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (PatchProxy.isSupport(new Object[]{tab}, this, quickRedirect, false, "d1c997b082dc83cc8c6354a10352cffb", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{tab}, this, quickRedirect, false, "d1c997b082dc83cc8c6354a10352cffb");
                        return;
                    }
                    // Only tabs whose tag is an Integer are forwarded to the int overload.
                    // Unselect and reselect do nothing.
                    if(tab != null && tab.getTag() != null && tab.getTag() instanceof Integer){
                        BaseSettingsFragment.this.onTabSelected(((Integer) tab.getTag()).intValue());
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        else {
            headerSwitcher.setVisibility(View.GONE);
        }
    }

    /**
     * Hook for subclasses using layout mode 2. It receives the id of the TabItem the user
     * selected, and the default does nothing.
     */
    public void onTabSelected(int id){

    }

    /**
     * The default is an empty list, which keeps the tab header hidden even in mode 2 unless a
     * subclass overrides this.
     */
    public List<TabItem> getTabItems(){
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9a13ecb8767744ce5da43991f0be254f", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9a13ecb8767744ce5da43991f0be254f");
        }
        return new ArrayList<>();
    }

    /**
     * On tablets the in-layout action bar container is shown and set up through confirmCustomBar
     * with the title 设置. On other devices that container is hidden and addCustomActionbar adds the
     * bar instead.
     */
    @Override
    public void initActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "825210f2550316810ca541477d30bcd8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "825210f2550316810ca541477d30bcd8");
            return;
        }
        if(DeviceUtils.isTablet()){
            actionBarContainer.setVisibility(View.VISIBLE);
            confirmCustomBar(actionBarContainer,"设置",null);
        }
        else {
            actionBarContainer.setVisibility(View.GONE);
            addCustomActionbar("设置");
        }
    }

    /**
     * Called once per view creation, after loadSettings, with the root view and saved state from
     * onBaseViewCreated.
     */
    public abstract void setupViews(View view,  @Nullable Bundle savedInstanceState);

    /**
     * Chooses the header. 2 enables the tab header from getTabItems, while 1, 3 and any other
     * value leave it hidden.
     */
    public abstract int getLayoutMode();


    /**
     * 由子类加载设置列表项
     */
    public abstract void loadSettings();

    /**
     * Hands the full row list to the adapter. It must be called after onBaseViewCreated has
     * created the adapter; loadSettings is the first safe place.
     */
    public void updateItems(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "366d4799ab957949dd39d85e1b98ec57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "366d4799ab957949dd39d85e1b98ec57");
            return;
        }
        adapter.updateData(items);
    }

    /**
     * Forces a full rebind of the existing rows without changing the list. It is used after
     * clicks, on resume and on password events so derived text and the marked row stay current.
     */
    public void refreshAdapter(){
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "787524977b2a7b958b0237aa298fc006", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "787524977b2a7b958b0237aa298fc006");
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Ignored when clazz is null or the fragment is not attached to an activity. Any exception
     * while starting SubSettingActivity is printed and the click does nothing else.
     */
    public void openSubSettingActivity(Class<? extends Fragment> clazz){
        if (PatchProxy.isSupport(new Object[]{clazz}, this, quickRedirect, false, "7381f7014229dcbabc2672255682e084", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{clazz}, this, quickRedirect, false, "7381f7014229dcbabc2672255682e084");
            return;
        }
        if(clazz != null && isAdded()) {
            try {
				SubSettingActivity.startSubSettingActivity(getActivity(),clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }

    /**
     * Each time the fragment stops, ShopConfigManager is asked to sync its config, after the
     * framework's own onStop.
     */
    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e14fae98aab97c774685a5fefa10b8fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e14fae98aab97c774685a5fefa10b8fb");
            return;
        }
        super.onStop();
        ShopConfigManager.getInstance().syncConfig();
    }

    /**
     * Repaints on every resume, so status text reflects changes made while this fragment was not
     * resumed, such as in SubSettingActivity.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1ddc0ab3d1248898479e617d6d01d1f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1ddc0ab3d1248898479e617d6d01d1f0");
            return;
        }
        super.onResume();
        refreshAdapter();
    }

    /**
     * Final, so subclasses clean up in release() instead. release() runs after super.onDestroyView
     * and before the EventBus unregister.
     */
    @Override
    public final void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c7c40ce0ebdbbe80ad2344af3c745927", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c7c40ce0ebdbbe80ad2344af3c745927");
            return;
        }
        super.onDestroyView();
        release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subclass cleanup, called from onDestroyView while this fragment is still registered on
     * EventBus.
     */
    public abstract void release();

    /**
     * Builds a TYPE_COMMON row for clazz with the update flag false and this fragment as click
     * listener. The callback supplies its name and value.
     */
    public SettingsItem createFragmentItem(Class<? extends Fragment> clazz,SettingsItem.ISettings callback){
        if (PatchProxy.isSupport(new Object[]{clazz, callback}, this, quickRedirect, false, "d033ac0e05d78855c7f887d9f3090453", 4611686018427387904L)) {
            return (SettingsItem) PatchProxy.accessDispatch(new Object[]{clazz, callback}, this, quickRedirect, false, "d033ac0e05d78855c7f887d9f3090453");
        }
        return new SettingsItem(SettingsAdapter.TYPE_COMMON, clazz, false, callback,this);
    }

    /**
     * Same as createFragmentItem, but the caller sets the update flag. The table-type,
     * display-mode, TV, printer, speaker and orientation rows below pass true.
     */
    public SettingsItem createFragmentItemWithFlag(Class<? extends Fragment> clazz,boolean updateCurrent,SettingsItem.ISettings callback){
        if (PatchProxy.isSupport(new Object[]{clazz, new Byte(updateCurrent ? (byte) 1 : (byte) 0), callback}, this, quickRedirect, false, "dd14e9bf60724f7e25b8c1fcbb1c0b98", 4611686018427387904L)) {
            return (SettingsItem) PatchProxy.accessDispatch(new Object[]{clazz, new Byte(updateCurrent ? (byte) 1 : (byte) 0), callback}, this, quickRedirect, false, "dd14e9bf60724f7e25b8c1fcbb1c0b98");
        }
        return new SettingsItem(SettingsAdapter.TYPE_COMMON, clazz, updateCurrent, callback,this);
    }

    /**
     * Builds a TYPE_HEADER section title row.
     */
    public SettingsHeaderItem createTitleItem(String title){
        if (PatchProxy.isSupport(new Object[]{title}, this, quickRedirect, false, "53a11c2da53d35a2a501783d012e3900", 4611686018427387904L)) {
            return (SettingsHeaderItem) PatchProxy.accessDispatch(new Object[]{title}, this, quickRedirect, false, "53a11c2da53d35a2a501783d012e3900");
        }
        return new SettingsHeaderItem(SettingsAdapter.TYPE_HEADER,title);
    }

    /**
     * Appends a header row to the caller's list. The list is mutated in place and nothing is
     * refreshed, so the caller still has to pass it to updateItems.
     */
    public void addTitleItem(ArrayList<BaseRecyclerItem> items,String title){
        if (PatchProxy.isSupport(new Object[]{items, title}, this, quickRedirect, false, "d849ac8eaa7c3a61e34d04a5ca8e34de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items, title}, this, quickRedirect, false, "d849ac8eaa7c3a61e34d04a5ca8e34de");
        } else {
            items.add(createTitleItem(title));
        }
    }

    /**
     * Appends a TYPE_DVD spacer of size 1.
     */
    public void addDividerItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "e7ec1fc51f1608b297abaae0e8a51f51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "e7ec1fc51f1608b297abaae0e8a51f51");
        } else {
            items.add(createSpacerItem(1));
        }
    }

    /**
     * Builds a TYPE_DVD spacer row. space is passed through to SettingsLineItem unchecked.
     */
    public SettingsLineItem createSpacerItem(int space){
        if (PatchProxy.isSupport(new Object[]{new Integer(space)}, this, quickRedirect, false, "dcb77267f926f0e73c125f0b12e583db", 4611686018427387904L)) {
            return (SettingsLineItem) PatchProxy.accessDispatch(new Object[]{new Integer(space)}, this, quickRedirect, false, "dcb77267f926f0e73c125f0b12e583db");
        }
        return new SettingsLineItem(SettingsAdapter.TYPE_DVD,space);
    }

    /**
     * Appends the table-type row with the update flag true. It supplies only a name, with no
     * status value.
     */
    public void addTableTypeItem(List<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "ed3c88485d34c387fa11ab9f6293b989", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "ed3c88485d34c387fa11ab9f6293b989");
            return;
        }
        SettingsItem item = createFragmentItemWithFlag(TableTypeListFragment.class,true,new SettingsItem.ISettings() {
            @Override
            public String getName() {
                return "取号桌型设置";
            }
        });
        items.add(item);
    }

    /**
     * Status is the quick-mode label only when takeNoPattern equals getQuickCallMode(). Every
     * other value shows the standard-mode label.
     */
    public void addNumDisplayModeItem(List<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "0fe52a8e1732a8eec841ed7b549df3fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "0fe52a8e1732a8eec841ed7b549df3fa");
            return;
        }
        SettingsItem item = createFragmentItemWithFlag(CallNumModeFragment.class,true,new SettingsItem.ISettings() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public String getName() {
                return "取号界面显示方式";
            }

            @Override
            public String getValue() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "cb0a13e40a300e3cc571b2be43b1ba8c", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "cb0a13e40a300e3cc571b2be43b1ba8c");
                }
                return ShopConfigManager.getInstance().getBasicConfig().takeNoPattern == AppConstants.CallNumType.getQuickCallMode() ? "快速取号模式" :"标准模式";
            }
        });
        items.add(item);
    }

    /**
     * Adds the call-mode row. Its value combines two independent parts separated by a space.
     */
    public void addCallModeItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "0edb255446b12db1e86b9c92af8d50ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "0edb255446b12db1e86b9c92af8d50ae");
            return;
        }
        SettingsItem item = createFragmentItem(CallModeFragment.class, new SettingsItem.ISettings() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public String getName() {
                return "叫号模式";
            }

            @Override
            public String getValue() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e1ffe76c196e43567db8dff62f152d6f", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e1ffe76c196e43567db8dff62f152d6f");
                }
                // Each part falls back to a default label when nothing matches. For example,
                // callNumberTimes equal to getTwoCallTimes() and a speed equal to getFastSpeed()
                // gives 连续叫号两次 快速. Unmatched values give 单次叫号 正常.
                StringBuilder sb = new StringBuilder("");
                if (ShopConfigManager.getInstance().getQueueConfig().callNumberTimes == AppConstants.CallNumType.getThreeCallTimes()) {
                    sb.append("连续叫号三次");
                } else if (ShopConfigManager.getInstance().getQueueConfig().callNumberTimes == AppConstants.CallNumType.getTwoCallTimes()) {
                    sb.append("连续叫号两次");
                } else {
                    sb.append("单次叫号");
                }

                sb.append(" ");

                if (ShopConfigManager.getInstance().getCallSpeedMode() == AppConstants.CallNumType.getSuperFastSpeed()) {
                    sb.append("超快速");
                } else if (ShopConfigManager.getInstance().getCallSpeedMode() == AppConstants.CallNumType.getFastSpeed()) {
                    sb.append("快速");
                } else if (ShopConfigManager.getInstance().getCallSpeedMode() == AppConstants.CallNumType.getExtremeFastSpeed()) {
                    sb.append("极速");
                } else {
                    sb.append("正常");
                }

                return sb.toString();
            }
        });
        items.add(item);
    }

    /**
     * Adds the scan self-serve row. Only basic config open == 1 shows 已开启; 0 or any other value
     * shows 未开启.
     */
    public void addScanSelfServeItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "c102dda03e9f344863a91b2889debd2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "c102dda03e9f344863a91b2889debd2d");
            return;
        }
        SettingsItem item = createFragmentItem(WxappSwitchFragment.class, new SettingsItem.ISettings() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public String getName() {
                return "扫码自助取号";
            }

            @Override
            public String getValue() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6d5b9082cb85e3a7fed41901bd65c98f", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6d5b9082cb85e3a7fed41901bd65c98f");
                }
                return ShopConfigManager.getInstance().getBasicConfig().open == 1 ? "已开启" : "未开启";
            }
        });
        items.add(item);
    }

    /**
     * Adds the row for DPEntranceFragment. Its status follows basic config dpOpen, where only 1
     * counts as on.
     */
    public void addDpEntranceItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "ac1e9891627398806e19377e0f4e2a7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "ac1e9891627398806e19377e0f4e2a7e");
            return;
        }
        SettingsItem item = createFragmentItem(DPEntranceFragment.class,new SettingsItem.ISettings() {
            public static ChangeQuickRedirect quickRedirect;

            public String getName() {
                return "美团/大众点评APP取号";
            }

            @Override
            public String getValue() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "acd66bedf8db7d6488fdae0befaf18a4", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "acd66bedf8db7d6488fdae0befaf18a4");
                }
                return ShopConfigManager.getInstance().getBasicConfig().dpOpen == 1 ? "已开启" : "未开启";
            }
        });
        items.add(item);
    }

    /**
     * Adds the wait-time row. Its status reads queue config
     * displayWaitingTimeDetail.displayWaitingTime, where only 1 counts as on.
     */
    public void addWaitTimeItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "2adc8d905b373f9322ad7514f7e8c430", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "2adc8d905b373f9322ad7514f7e8c430");
            return;
        }
        SettingsItem item = createFragmentItem(WaitTimeFragment.class,new SettingsItem.ISettings() {
            public static ChangeQuickRedirect quickRedirect;

            public String getName() {
                return "展示需要等位时长";
            }

            @Override
            public String getValue() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ca583b7c098ee1db141708f7c9c6fdd6", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ca583b7c098ee1db141708f7c9c6fdd6");
                }
                return ShopConfigManager.getInstance().getQueueConfig().displayWaitingTimeDetail.displayWaitingTime == 1 ? "已开启" : "未开启";
            }
        });
        items.add(item);
    }

    /**
     * Adds the custom prompt row. Its status follows basic config tipsOpen, where only 1 counts as
     * on.
     */
    public void addCustomPromptItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "ddd3177484961121cd2a1c6514df3c7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "ddd3177484961121cd2a1c6514df3c7d");
            return;
        }
        SettingsItem item = createFragmentItem(CustomPromptFragment.class,new SettingsItem.ISettings() {
            public static ChangeQuickRedirect quickRedirect;

            public String getName() {
                return "小票/APP排队提示语";
            }

            @Override
            public String getValue() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b830a93d87f0775d8e6041a68e5da690", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b830a93d87f0775d8e6041a68e5da690");
                }
                return ShopConfigManager.getInstance().getBasicConfig().tipsOpen == 1 ? "已开启" : "未开启";
            }
        });
        items.add(item);
    }

    /**
     * Adds the promotion row. It has a name only and no status value.
     */
    public void addPromotionItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "0e23e64ba296af0e3130f9d599604a92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "0e23e64ba296af0e3130f9d599604a92");
            return;
        }
        SettingsItem item = createFragmentItem(PromotionListFragment.class, new SettingsItem.ISettings() {
            @Override
            public String getName() {
                return "排队优惠设置";
            }
        });
        items.add(item);
    }

    /**
     * Adds the call-voice row. Its value is the toString() of DeviceUtils.getVoiceInfo(), read
     * each time the value is requested.
     */
    public void addCallVoiceItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "c4d28325010683646467c966a818ae85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "c4d28325010683646467c966a818ae85");
            return;
        }
        SettingsItem item = createFragmentItem(CustomAudioFragment.class,new SettingsItem.ISettings() {
            public static ChangeQuickRedirect quickRedirect;

            public String getName() {
                return "叫号语音";
            }

            @Override
            public String getValue() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e8bba33b3603e0e2398f7675af7e0ab9", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e8bba33b3603e0e2398f7675af7e0ab9");
                }
                return DeviceUtils.getVoiceInfo().toString();
            }
        });
        items.add(item);
    }

    /**
     * Adds the skip-delay row. Its value comes from queue config skipCallNum.
     */
    public void addSkipDelayItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "3492dd94661dd4ed75dd35c2bd4ac43a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "3492dd94661dd4ed75dd35c2bd4ac43a");
            return;
        }

        SettingsItem item = createFragmentItem(SkipDelaySettingFragment.class,new SettingsItem.ISettings() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public String getName() {
                return "过号延号设置";
            }

            @Override
            public String getValue() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5f4037e4d3f89e17a1c8c0562644b9c3", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5f4037e4d3f89e17a1c8c0562644b9c3");
                }
                // Zero means the feature is off. Any other count is shown with the table unit, so
                // 3 gives 3桌.
                int skipNum = ShopConfigManager.getInstance().getQueueConfig().skipCallNum;
                if(skipNum == 0){
                    return "未开启";
                }
                else {
                    return skipNum + "桌";
                }
            }
        });

        items.add(item);
    }

    /**
     * Adds the TV row. Its value counts connected TVs through TVConnectManager.
     */
    public void addTvConnectionItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "9cf4e6adff58ef7c2f10b05fb28c4f95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "9cf4e6adff58ef7c2f10b05fb28c4f95");
            return;
        }
        SettingsItem item;
        item = createFragmentItemWithFlag(TVSettingFragment.class,true,new SettingsItem.ISettings() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public String getName() {
                return "电视连接与播放设置";
            }

            @Override
            public String getValue() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a7b5ff370da3f6110d14efeef7c40123", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a7b5ff370da3f6110d14efeef7c40123");
                }
                // A positive count is shown with its unit, so 2 gives 2台电视已连接. Zero and anything
                // below it show 未连接.
                int count = TVConnectManager.getInstance().getConnectedCount();
                if(count > 0){
                    return count + "台电视已连接";
                }

                return "未连接";
            }
        });
        items.add(item);
    }

    /**
     * Adds the multi-login row. Only isMultiLoginOpen == 1 shows 已开启. Any other value shows 已关闭,
     * not the 未开启 wording used by the other rows.
     */
    public void addMultiLoginItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "92ff4eeb1855ee0c049ab852bc6b32d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "92ff4eeb1855ee0c049ab852bc6b32d7");
            return;
        }

        SettingsItem item = createFragmentItem(MultiLoginSettingFragment.class,new SettingsItem.ISettings() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public String getName() {
                return "多设备登录";
            }

            @Override
            public String getValue() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2a019be2944e2b74638584e87a0dc596", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2a019be2944e2b74638584e87a0dc596");
                }
                if(ShopConfigManager.getInstance().getQueueConfig().isMultiLoginOpen == 1)
                    return "已开启";
                else
                    return "已关闭";
            }
        });
        items.add(item);
    }

    /**
     * Accepts any List.
     */
    public void addPrinterItem(List<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "4670743e47dec897954408bdf2b098aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "4670743e47dec897954408bdf2b098aa");
            return;
        }
        // The target page class comes from HoraiInitApp for the current activity. It is resolved
        // once, when the row is built, not on each click.
        SettingsItem item = createFragmentItemWithFlag(HoraiInitApp.getInstance().getPrinterFragment(getActivity()),true,new SettingsItem.ISettings() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public String getName() {
                return "打印机设置";
            }

            @Override
            public String getValue() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "de382fe541d0fd9770260a0456a3a883", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "de382fe541d0fd9770260a0456a3a883");
                }
               // Connection state is read from the printer service each time the value is
               // requested.
               return HoraiInitApp.getInstance().getPrinterService().isConnected() ? "已连接" :"未连接";
            }
        });
        items.add(item);
    }

    /**
     * Adds the speaker row. It shows connected when AudioBluetoothManager reports at least one
     * connected device.
     */
    public void addBluetoothItem(List<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "04b1e6fce83c7cb3df4ed8faba6d1607", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "04b1e6fce83c7cb3df4ed8faba6d1607");
            return;
        }
        SettingsItem item = createFragmentItemWithFlag(BluetoothAudioFragment.class,true,new SettingsItem.ISettings() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public String getName() {
                return "音箱连接";
            }

            @Override
            public String getValue() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3f2773c4c0b2a6c79b8add818dd2e320", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3f2773c4c0b2a6c79b8add818dd2e320");
                }
                return AudioBluetoothManager.getInstance().getConnectedDevices().size() > 0 ? "已连接" :"未连接";
            }
        });
        items.add(item);
    }

    /**
     * Adds the broadcast row. It has a name only and no status value.
     */
    public void addBroadcastItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "2f755239c06450d6ff8e413876a7cfee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "2f755239c06450d6ff8e413876a7cfee");
            return;
        }
        SettingsItem item = createFragmentItem(BroadcastListFragment.class,new SettingsItem.ISettings() {
            @Override
            public String getName() {
                return "前厅宣传广播";
            }
        });
        items.add(item);
    }

    /**
     * Adds the remark row. It has a name only and no status value.
     */
    public void addRemarkItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "d91b7cdd7691e594edf11f22cacefb75", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "d91b7cdd7691e594edf11f22cacefb75");
            return;
        }
        SettingsItem item = createFragmentItem(RemarkListFragment.class,new SettingsItem.ISettings() {
            @Override
            public String getName() {
                return "取号备注";
            }
        });
        items.add(item);
    }

    /**
     * Adds the auto-reset row. Its status follows the boolean autoReset in the order auto-reset
     * config.
     */
    public void addAutoResetItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "fac4bba9fc5d61197ba45b5863fb79c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "fac4bba9fc5d61197ba45b5863fb79c1");
            return;
        }
        SettingsItem item = createFragmentItem(MakeZeroFragment.class,new SettingsItem.ISettings() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public String getName() {
                return "排号自动归零";
            }

            @Override
            public String getValue() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8b518559f12fbf0d822a0f9af2b78258", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8b518559f12fbf0d822a0f9af2b78258");
                }
                return ShopConfigManager.getInstance().getOrderAutoResetConfig().autoReset ? "已开启" :"未开启";
            }
        });
        items.add(item);
    }

    /**
     * Adds the show-page row. It has a name only and no status value.
     */
    public void addShowPageItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "6727c7b55b839e1d3a778dfbfbe57209", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "6727c7b55b839e1d3a778dfbfbe57209");
            return;
        }
        SettingsItem item = createFragmentItem(ShowPageInMainPageFragment.class,new SettingsItem.ISettings() {
            @Override
            public String getName() {
                return "取号页面展示设置";
            }
        });
        items.add(item);
    }

    /**
     * Adds the in-queue dialog row. Its status follows
     * ShopConfigManager.isNeedShowDialogInQueue().
     */
    public void addInqueueDialogItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "489b3beafccea50439b4abdc852d3821", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "489b3beafccea50439b4abdc852d3821");
            return;
        }
        SettingsItem item = createFragmentItem(NeedShowInqueueDialogFragment.class,new SettingsItem.ISettings() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public String getName() {
                return "是否提示未按顺序操作";
            }

            @Override
            public String getValue() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9981996b74cb0532ba1ce0218bf4c39d", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9981996b74cb0532ba1ce0218bf4c39d");
                }
                return ShopConfigManager.getInstance().isNeedShowDialogInQueue()? "已开启" : "未开启";
            }
        });
        items.add(item);
    }

    /**
     * Adds the table-number row. It has a name only and no status value.
     */
    public void addTableNumItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "76d157363b19819c67012e7bae3ea21d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "76d157363b19819c67012e7bae3ea21d");
            return;
        }
        SettingsItem item = createFragmentItem(TableNumSettingFragment.class,new SettingsItem.ISettings() {
            @Override
            public String getName() {
                return "排队号码设置";
            }
        });
        items.add(item);
    }

    /**
     * Adds the self-service password row. Its status comes from PasswordManager.isPasswordSet(),
     * and the PasswordStateEvent handler above repaints it when the password state changes.
     */
    public void addUserTakePassItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "4b50c5bf507cd690947b25cf73785a6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "4b50c5bf507cd690947b25cf73785a6a");
            return;
        }
        SettingsItem item = createFragmentItem(UserTakePassFragment.class,new SettingsItem.ISettings() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public String getName() {
                return "顾客自助取号界面密码保护";
            }

            @Override
            public String getValue() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7835e961390cdca0c5f3337aff30204e", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7835e961390cdca0c5f3337aff30204e");
                }
                return PasswordManager.getInstance().isPasswordSet() ? "已开启" :"未开启";
            }
        });
        items.add(item);
    }

    /**
     * Adds the QR-code row. Its status follows getQrCodeSwitchDetail().isSwitchOpen, where only 1
     * counts as on.
     */
    public void addQrcodeSwitchItem(ArrayList<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "881d1dc38d7df483b1bb561b1244118a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "881d1dc38d7df483b1bb561b1244118a");
            return;
        }
        SettingsItem item = createFragmentItem(QrcodeSwitchFragment.class,new SettingsItem.ISettings() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public String getName() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f7ea22a2a30336815ff9278d013ec842", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f7ea22a2a30336815ff9278d013ec842");
                }
                // The name is read from the outer fragment's resources, so this call needs the
                // fragment to be attached.
                return BaseSettingsFragment.this.getResources().getString(R.string.show_qrcode);
            }

            @Override
            public String getValue() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4cdb7d608a7529b11e1bce36fc50a43b", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4cdb7d608a7529b11e1bce36fc50a43b");
                }
                return ShopConfigManager.getInstance().getQrCodeSwitchDetail().isSwitchOpen == 1 ? "已开启" : "未开启";
            }
        });
        items.add(item);
    }

    /**
     * Despite its name, this adds the orientation row pointing at PageModeFragment on every
     * device, with the update flag true.
     */
    public void addDividerItemIfTablet(List<BaseRecyclerItem> items){
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "3c2c2e74a5bf8b451533d9626e47b483", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "3c2c2e74a5bf8b451533d9626e47b483");
            return;
        }
        SettingsItem item = createFragmentItemWithFlag(PageModeFragment.class,true,new SettingsItem.ISettings() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public String getName() {
                return "横竖屏";
            }

            @Override
            public String getValue() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4f7961cd81b48596fc7bdd3166b20fa3", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4f7961cd81b48596fc7bdd3166b20fa3");
                }
                // The four checks run in sequence and a later match overrides an earlier one. For
                // example, an orientation equal to getPhoneMode() yields 手机模式. A value matching
                // none of the four modes yields an empty string.
                String mode = "";
                mode = DeviceUtils.getOrientation() == AppConstants.CallNumType.getPadMode() ? "平板模式" : "";
                mode = DeviceUtils.getOrientation() == AppConstants.CallNumType.getPadRotatedMode() ? "平板模式旋转180度" : mode;
                mode = DeviceUtils.getOrientation() == AppConstants.CallNumType.getPhoneMode() ? "手机模式" : mode;
                mode = DeviceUtils.getOrientation() == AppConstants.CallNumType.getPhoneRotatedMode() ? "手机模式旋转180度" : mode;
                return mode;
            }
        });
        items.add(item);
    }
}
