/*
 * Builds the emoji picker shown in the send panel. onViewCreated reads icon resource ids and
 * smiley texts from SmileyParser, cuts them into pages of up to 20, and gives the pages to
 * SmileyPagerAdapter on a ViewPager tied to a CirclePageIndicator. Each page is a GridView over a
 * SmileysAdapter, which adds a delete cell at the end. A tap on the delete cell calls backspace on
 * the activity's SendPanel, and a tap on any other cell inserts that smiley's text after
 * SmileyParser has turned it into spans. Icons and texts are paired by index, so the two arrays
 * from SmileyParser must be in the same order.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.processors.SmileyParser;
import com.sankuai.xm.ui.sendpanel.SendPanel;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.chatkit.widget.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmileysFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Adapter for the pages, one GridView per position.
     */
    private class SmileyPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Parallel lists: the same page index gives the icons and texts of that page.
         */
        private final List<List<Integer>> iconGroup;
        private final List<List<String>> nameGroup;

        private SmileyPagerAdapter(List<List<Integer>> iconGroup, List<List<String>> nameGroup) {
            this.iconGroup = iconGroup;
            this.nameGroup = nameGroup;
        }

        @Override // android.support.v4.view.PagerAdapter
        public int getCount() {
            // The page count comes from iconGroup alone, so nameGroup must hold at least as many
            // pages.
            return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13916, new Class[0], Integer.TYPE)) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13916, new Class[0], Integer.TYPE)).intValue() : this.iconGroup.size();
        }

        @Override // android.support.v4.view.PagerAdapter
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override // android.support.v4.view.PagerAdapter
        public View instantiateItem(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 13917, new Class[]{ViewGroup.class, Integer.TYPE}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 13917, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
            }
            // A fresh grid adapter is built each time a page is created; it is final so the click
            // listener below can read from it.
            final SmileysAdapter smileysAdapter = new SmileysAdapter(this.iconGroup.get(position), this.nameGroup.get(position));
            View view = View.inflate(container.getContext(), R.layout.xmui_chat_smiley_gridview, null);
            GridView gridView = (GridView) view.findViewById(R.id.gridview);
            gridView.setAdapter(smileysAdapter);
            // A transparent ColorDrawable removes the grid's default press highlight.
            gridView.setSelector(new ColorDrawable(0));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.widget.AdapterView.OnItemClickListener
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 13915, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 13915, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                        return;
                    }
                    // The grid's context is cast to Activity so that the SendPanel can be found by
                    // R.id.send_panel.
                    Activity activity = (Activity) parent.getContext();
                    // The delete cell is recognised by its item id, which SmileysAdapter sets to
                    // the chat_ic_del_btn drawable id and appends last.
                    if (smileysAdapter.getItemId(position) == ((long) R.drawable.chat_ic_del_btn)) {
                        ((SendPanel) activity.findViewById(R.id.send_panel)).backspace();
                        return;
                    }
                    ((SendPanel) activity.findViewById(R.id.send_panel)).insertText(SmileyParser.getInstance(activity).addSmileySpans(smileysAdapter.getItem(position)));
                }
            });
            // The pager is resized each time a page is created, and only when the SendPanel
            // reports a positive extra height.
            SendPanel sendPanel = (SendPanel) SmileysFragment.this.getActivity().findViewById(R.id.send_panel);
            if (sendPanel.getExtraHeight() > 0) {
                // Pager height is the extra height minus the type bar, the indicator's bottom
                // margin and one pager padding, e.g. 800 - 100 - 20 - 10 = 670 px.
                int pagerHeight = (sendPanel.getExtraHeight() - SmileysFragment.this.getResources().getDimensionPixelSize(R.dimen.xmui_chat_smiley_container_type_layout_height)) - SmileysFragment.this.getResources().getDimensionPixelSize(R.dimen.xmui_chat_smiley_container_indicator_margin_bottom) - SmileysFragment.this.getResources().getDimensionPixelSize(R.dimen.xmui_chat_smiley_container_pager_padding);
                int padding = SmileysFragment.this.getResources().getDimensionPixelSize(R.dimen.xmui_chat_smiley_container_pager_padding);
                ViewPager pager = (ViewPager) SmileysFragment.this.getActivity().findViewById(R.id.xmui_pager_chat_smiley);
                ViewGroup.LayoutParams params = pager.getLayoutParams();
                params.height = pagerHeight;
                pager.setLayoutParams(params);
                // The top padding centres a grid of default height in the taller pager, e.g. (670
                // - 500) / 2 + 10 = 95 px, with the plain padding on the other three sides.
                pager.setPadding(padding, ((pagerHeight - SmileysFragment.this.getResources().getDimensionPixelSize(R.dimen.xmui_chat_smiley_container_pager_height_default)) / 2) + padding, padding, padding);
            }
            // The PagerAdapter contract requires the page to be added to the container before it
            // is returned.
            container.addView(view);
            return view;
        }

        @Override // android.support.v4.view.PagerAdapter
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 13918, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 13918, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            } else {
                // Removes the page view that instantiateItem returned for this position.
                container.removeView((View) object);
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the container does not parent the layout at inflation
        // time.
        return (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13923, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13923, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.xmui_chat_smiley_fragment, (ViewGroup) null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 13924, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 13924, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        SmileyParser smileyParser = SmileyParser.getInstance(getActivity());
        List<Integer> smileyIcons = CollectionUtils.asList(smileyParser.getSmileyIcons());
        // Arrays.asList gives a fixed-size list, whose subLists cannot grow.
        List<String> smileyNames = Arrays.asList(smileyParser.getSmileyTexts());
        List<List<Integer>> iconGroup = new ArrayList<>();
        List<List<String>> nameGroup = new ArrayList<>();
        // Start index of the current page within the flat lists.
        int itemCount = 0;
        int max = smileyIcons.size();
        // Split the smileys into pages of 20
        while (true) {
            // The last page may be shorter: with 45 smileys the pages are [0,20), [20,40) and
            // [40,45).
            int endIndex = Math.min(itemCount + 20, max);
            // subList returns views onto the flat lists; SmileysAdapter copies them before adding
            // anything.
            iconGroup.add(smileyIcons.subList(itemCount, endIndex));
            nameGroup.add(smileyNames.subList(itemCount, endIndex));
            int nextCount = itemCount + 20;
            // The loop stops once the next start would reach the end, so 40 smileys give exactly
            // two pages, and 0 smileys give one empty page that still shows the delete cell.
            if (nextCount >= max) {
                break;
            }
            itemCount = nextCount;
        }
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.xmui_pager_chat_smiley);
        // Sets the gap between pages from a dimension resource.
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.xmui_chat_smileys_page_margin));
        viewPager.setAdapter(new SmileyPagerAdapter(iconGroup, nameGroup));
        ((CirclePageIndicator) view.findViewById(R.id.xmui_pager_chat_smiley_indicator)).setViewPager(viewPager);
    }

    /**
     * Cells of one page: the page's smileys followed by a single delete cell.
     */
    private final class SmileysAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final List<Integer> iconList;
        private final List<String> nameList;

        public SmileysAdapter(List<Integer> icons, List<String> names) {
            // Fresh lists are needed because adding to a subList of the fixed-size Arrays.asList
            // list would throw UnsupportedOperationException.
            this.iconList = new ArrayList();
            this.nameList = new ArrayList();
            this.iconList.addAll(icons);
            // The delete cell's item id is the drawable id that the click handler checks for.
            this.iconList.add(Integer.valueOf((int) R.drawable.chat_ic_del_btn));
            this.nameList.addAll(names);
            // A placeholder name keeps nameList the same length as iconList, so positions line up;
            // the click handler returns before reading it.
            this.nameList.add("");
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 13919, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 13919, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            // A recycled cell view is reused, and only its image is replaced.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.xmui_chat_smiley_grid_item, null);
            }
            ((ImageView) convertView.findViewById(R.id.xmui_chat_smiley_icon)).setImageResource((int) getItemId(position));
            return convertView;
        }

        /**
         * The count includes the delete cell, so a full page has 21 cells.
         */
        public int getCount() {
            return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13920, new Class[0], Integer.TYPE)) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13920, new Class[0], Integer.TYPE)).intValue() : this.iconList.size();
        }

        public String getItem(int position) {
            return (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13921, new Class[]{Integer.TYPE}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13921, new Class[]{Integer.TYPE}, String.class) : this.nameList.get(position);
        }

        /**
         * The item id is the icon's drawable resource id; getView uses it as the image, and the
         * click handler uses it to detect the delete cell.
         */
        public long getItemId(int position) {
            return (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13922, new Class[]{Integer.TYPE}, Long.TYPE)) ? ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13922, new Class[]{Integer.TYPE}, Long.TYPE)).longValue() : (long) this.iconList.get(position).intValue();
        }
    }
}
