/*
 * Shows the chat plugins as pages of up to eight icons in a ViewPager with a circle indicator
 * underneath. onViewCreated collects a PluginInteract fragment for each plugin type from
 * PluginsManager, cuts the list into pages and hands them to PluginsPagerAdapter, whose pages each
 * hold a grid driven by PluginsAdapter. A tap on a grid item calls that plugin's onPluginClick.
 * setPlugins later swaps the pages on the adapter and pager that onViewCreated stored. Most
 * methods first ask PatchProxy whether to dispatch the call elsewhere, and run their own body only
 * when it declines.
 */
package com.sankuai.xm.ui.sendpanel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.sendpanel.plugins.PluginsManager;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.chatkit.widget.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class PluginsFragment extends BaseFragment {

    /**
     * Passed with each method's number to PatchProxy.isSupport, and the body below a check runs
     * only when isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields stay null until onViewCreated runs, which is why setPlugins checks them before
     * use.
     */
    PluginsPagerAdapter pluginsAdapter;
    ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13938,new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState},this, changeQuickRedirect, false, 13938,new Class[]{Bundle.class},Void.TYPE);
        } else {
        super.onCreate(savedInstanceState);
    }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13939,new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState},this, changeQuickRedirect, false, 13939,new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},View.class);
        }else {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.xmui_chat_plugins_fragment, container, false);
    }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 13940,new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState},this, changeQuickRedirect, false, 13940,new Class[]{View.class, Bundle.class},Void.TYPE);
        } else {
        super.onViewCreated(view, savedInstanceState);

        // Each type's factory tag is looked up in the activity's support FragmentManager, so only
        // plugin fragments already added under that tag are shown. A null or non-PluginInteract
        // result is skipped by the instanceof test.
        List<PluginInteract> mPlugins = CollectionUtils.newArrayList();
        ArrayList<Integer> pluginTypes = PluginsManager.getInstance().getPluginTypes();
        if (pluginTypes != null && !pluginTypes.isEmpty()) {
            for (Integer type : pluginTypes) {
                // Assumes getPluginFactory returns a factory for every listed type; a null would
                // throw here.
                String tag = PluginsManager.getInstance().getPluginFactory(type).getTag();
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment instanceof PluginInteract) {
                    // If two types map to the same fragment, the first type keeps the index and
                    // the later one is skipped.
                    if (!mPlugins.contains(fragment)) {
                        ((PluginInteract) fragment).setFragmentIndex(type);
                        mPlugins.add((PluginInteract) fragment);
                    }
                }
            }

        }

        // Split the plugins into pages of 8; there is always at least one page
        int pageCount = 0;
        ArrayList<List<PluginInteract>> pagePlugins = new ArrayList<>();
        int count = mPlugins.size();

        // subList returns views into mPlugins. For example, 19 plugins give [0,8), [8,16) and
        // [16,19), three pages. Exactly 8 gives one page because 8 < 8 fails, and 0 gives one
        // empty page subList(0,0).
        do {
            int start = pageCount * 8;
            pagePlugins.add(mPlugins.subList(start, Math.min(start + 8, count)));
            pageCount++;
        } while (pageCount * 8 < count);

        pluginsAdapter = new PluginsPagerAdapter(pagePlugins);
        pager = (ViewPager) view.findViewById(R.id.xmui_pager_chat_plugin);
        pager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.xmui_chat_plugins_page_margin));
        pager.setAdapter(pluginsAdapter);
        // The single-line height is decided by the manager's plugin count, not by how many
        // fragments were actually found above.
        if (PluginsManager.getInstance().getPluginCount() <= 4) {
            ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.xmui_chat_plugin_pager_height_single_line);
            pager.setLayoutParams(layoutParams);
        }

        CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.xmui_pager_chat_plugin_indicator);
        // The indicator is bound after setAdapter so it can read the page count.
        indicator.setViewPager(pager);
    }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 13941,new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState},this, changeQuickRedirect, false, 13941,new Class[]{Bundle.class},Void.TYPE);
        } else {
        super.onSaveInstanceState(outState);
    }
    }

    /**
     * impl must be non-null. If this runs before onViewCreated, the pages are computed but
     * dropped, since both fields are still null.
     */
    public void setPlugins(List<PluginInteract> impl) {
        if (PatchProxy.isSupport(new Object[]{impl}, this, changeQuickRedirect, false, 13942,new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{impl},this, changeQuickRedirect, false, 13942,new Class[]{List.class},Void.TYPE);
        } else {

        // Split the plugins into pages of 8; there is always at least one page
        int pageCount = 0;
        ArrayList<List<PluginInteract>> pagePlugins = new ArrayList<>();
        int count = impl.size();

        do {
            int start = pageCount * 8;
            pagePlugins.add(impl.subList(start, Math.min(start + 8, count)));
            pageCount++;
        } while (pageCount * 8 < count);

        if (pluginsAdapter != null) {
            pluginsAdapter.setPlugin(pagePlugins);
            pluginsAdapter.notifyDataSetChanged();
        }
        // The pager is only ever shrunk here; a list of more than four plugins leaves the current
        // height as it is.
        if (pager != null && impl.size() <= 4) {
            ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.xmui_chat_plugin_pager_height_single_line);
            pager.setLayoutParams(layoutParams);
        }
    }
    }

    /**
     * Static, so it holds no fragment reference; it needs only a context and one page's list of
     * plugins.
     */
    private static final class PluginsAdapter extends ArrayAdapter<PluginInteract> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public PluginsAdapter(Context context, List<PluginInteract> plugins) {
            // The plugin_name id tells ArrayAdapter which TextView its default getView fills.
            super(context, R.layout.chat_plugin_item_layout, R.id.plugin_name, plugins);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 13933,new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent},this, changeQuickRedirect, false, 13933,new Class[]{int.class, View.class, ViewGroup.class},View.class);
            }else {

            // super.getView reuses convertView or inflates the item layout and sets plugin_name to
            // the item's toString(). The next lines then overwrite that text with getPluginName
            // and set the icon.
            View convertView1 = super.getView(position, convertView, parent);
            ((ImageView) convertView1.findViewById(R.id.plugin_icon)).setImageDrawable(getItem(position).getPluginIcon());
            ((TextView) convertView1.findViewById(R.id.plugin_name)).setText(getItem(position).getPluginName());
            return convertView1;
        }
    }
    }


    /**
     * Inner and non-static because instantiateItem needs the fragment's getActivity and
     * getResources.
     */
    private class PluginsPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * One list per page, each with at most eight plugins, as built by onViewCreated or
         * setPlugins.
         */
        private List<List<PluginInteract>> mPlugins = new ArrayList<>();

        private PluginsPagerAdapter(List<List<PluginInteract>> mPlugins) {
            this.mPlugins = mPlugins;
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13935,new Class[0], Integer.TYPE)) {
                return (int) PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect, false, 13935,new Class[0],Integer.TYPE);
            } else{
            // Never zero once built by this fragment, since the do-while above always adds at
            // least one page.
            return mPlugins.size();
        }
        }

        @Override
        public View instantiateItem(ViewGroup collection, int position) {
            if (PatchProxy.isSupport(new Object[]{collection, position}, this, changeQuickRedirect, false, 13936,new Class[]{ViewGroup.class, Integer.TYPE}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{collection, position},this, changeQuickRedirect, false, 13936,new Class[]{ViewGroup.class, Integer.TYPE},View.class);
            }else{
            View view = View.inflate(collection.getContext(), R.layout.xmui_chat_plugin_grid, null);
            // Each page gets its own adapter over its own sublist. It is final so the click
            // listener can reach the right page's items.
            final PluginsAdapter pluginsAdapter = new PluginsAdapter(getActivity(), mPlugins.get(position));
            GridView gridView = (GridView) view.findViewById(R.id.gridview);
            gridView.setAdapter(pluginsAdapter);
            // A fully transparent selector, so tapped cells show no highlight.
            gridView.setSelector(new ColorDrawable(0));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    if (PatchProxy.isSupport(new Object[]{parent, view, index, id}, this, changeQuickRedirect, false, 13934,new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent, view, index, id},this, changeQuickRedirect, false, 13934,new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE},Void.TYPE);
            } else {

                // index is the position inside this page's grid, which is why the lookup goes
                // through this page's adapter.
                pluginsAdapter.getItem(index).onPluginClick();
            }
                }
            });

            // Stretch the pager to fill the send panel's extra height and center the grid vertically
            SendPanel sendPanel = (SendPanel) getActivity().findViewById(R.id.send_panel);
            // Assumes send_panel exists in the activity. This runs once for each page
            // instantiated, resizing the same pager each time.
            if (sendPanel.getExtraHeight() > 0) {
                // Example: extra height 600 minus a separator of 1, an indicator margin of 20 and
                // a padding of 10 gives pagerHeight 569.
                int pagerHeight = sendPanel.getExtraHeight() - getResources().getDimensionPixelSize(R.dimen.xmui_seperator_height_default)
                        - getResources().getDimensionPixelSize(R.dimen.xmui_chat_plugins_indicator_margin_bottom)
                        - getResources().getDimensionPixelSize(R.dimen.xmui_chat_plugins_pager_padding);
                ViewPager pager = (ViewPager) getActivity().findViewById(R.id.xmui_pager_chat_plugin);
                ViewGroup.LayoutParams lp = pager.getLayoutParams();
                lp.height = pagerHeight;
                pager.setLayoutParams(lp);

                // Continuing the example, a default height of 400 gives (569 - 400) / 2 = 84 with
                // integer division. The top padding then becomes 10 + 84 = 94, so the grid sits
                // centered.
                int extraPadding = (pagerHeight - getResources().getDimensionPixelSize(R.dimen.xmui_chat_plugins_pager_height_default)) / 2;
                int padding = getResources().getDimensionPixelSize(R.dimen.xmui_chat_plugins_pager_padding);
                pager.setPadding(padding, padding + extraPadding, padding, padding);
            }
            // The view itself is returned as the page key, which isViewFromObject relies on.
            collection.addView(view);
            return view;

        }
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            if (PatchProxy.isSupport(new Object[]{collection, position, view}, this, changeQuickRedirect, false, 13937,new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{collection, position, view},this, changeQuickRedirect, false, 13937,new Class[]{ViewGroup.class, Integer.TYPE, Object.class},Void.TYPE);
            } else {
            // The object passed in is the view returned by instantiateItem, so it can be removed
            // directly.
            collection.removeView((View) view);
        }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, valid because each page's key is its own view.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page reports as gone, so notifyDataSetChanged after setPlugin destroys and
            // rebuilds all pages instead of keeping stale grids.
            return POSITION_NONE;
        }

        public void setPlugin(ArrayList<List<PluginInteract>> impl) {
            // Replaces only the reference; the caller must call notifyDataSetChanged for the pager
            // to show the new pages.
            mPlugins = impl;
        }
    }
}
