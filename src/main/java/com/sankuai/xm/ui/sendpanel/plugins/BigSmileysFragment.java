/*
 * Shows one sticker pack as a swipeable grid. initData supplies the BigSmileysCenter and category,
 * onCreate loads the pack's names and image ids from it, and onViewCreated splits them into pages
 * of eight. SmileyPagerAdapter renders each page as a four-column grid, with a circle indicator
 * beneath the pager. Tapping a cell builds an emotion message from the category and the cell's
 * name and hands it to the ChatFragment found at R.id.list. initData must be called before
 * onCreate, or both lists stay empty and a single empty page is shown.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.ChatFragment;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.UIMessage;
import com.sankuai.xm.ui.sendpanel.SendPanel;
import com.sankuai.xm.chatkit.widget.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for extension Emoji Panel (大表情界面)
 *
 */
public class BigSmileysFragment extends BaseFragment {

    /**
     * 大表情分组的标识
     */
    private String category = null;
    /**
     * Empty defaults let onViewCreated page an empty pack when no category was set.
     */
    private List<Integer> icons = new ArrayList<>();
    private List<String> names = new ArrayList<>();

    BigSmileysCenter bigSmileysCenter;

    /**
     * create fragment instance
     * @return fragment instance
     */
    public static BigSmileysFragment newInstance() {
        return new BigSmileysFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading is skipped for a null or empty category, which leaves the empty default lists in
        // place.
        if(!TextUtils.isEmpty(category)) {
            names = bigSmileysCenter.getTexts(category);
            icons = bigSmileysCenter.getIcons(category);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xmui_chat_smiley_fragment,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Worked example with 19 icons: the pages cover [0,8), [8,16) and [16,19), giving 3 pages.
        // With 0 icons the do-while still runs once and adds one empty page, so the pager never
        // has zero pages.
        int pageSize = 8;
        int pageIndex = 0;
        int start = 0;
        int end;
        int size = icons.size();
        List<List<Integer>> iconGroup = new ArrayList<>();
        List<List<String>> nameGroup = new ArrayList<>();

        // split the smileys into pages of pageSize items
        do {
            end = Math.min(start + pageSize, size);
            // subList returns views backed by icons and names; SmileysAdapter copies each page
            // into its own lists.
            iconGroup.add(icons.subList(start, end));
            // names must be at least as long as icons, or this subList throws
            // IndexOutOfBoundsException; entries pair up by index.
            nameGroup.add(names.subList(start, end));
            pageIndex++;
            start = pageIndex * pageSize;
        } while (start < size);

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.xmui_pager_chat_smiley);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.xmui_chat_smileys_page_margin));
        viewPager.setAdapter(new SmileyPagerAdapter(iconGroup, nameGroup));
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) view.findViewById(
                R.id.xmui_pager_chat_smiley_indicator);
        circlePageIndicator.setViewPager(viewPager);
    }

    /**
     * Must be called before onCreate runs, because onCreate reads both fields.
     */
    public void initData(BigSmileysCenter bigSmileysCenter, String category) {
        this.bigSmileysCenter = bigSmileysCenter;
        this.category = category;
    }

    /**
     * Builds each pager page on demand from the precomputed page lists; page position indexes both
     * iconGroup and nameGroup.
     */
    private class SmileyPagerAdapter extends PagerAdapter {
        private final List<List<Integer>> iconGroup;
        private final List<List<String>> nameGroup;


        private SmileyPagerAdapter(List<List<Integer>> iconGroup, List<List<String>> nameGroup) {
            this.iconGroup = iconGroup;
            this.nameGroup = nameGroup;
        }

        @Override
        public int getCount() {
            return iconGroup.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page's root view as its key object, so identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            SmileysAdapter adapter = new SmileysAdapter(iconGroup.get(position), nameGroup.get(position));
            View root = View.inflate(container.getContext(), R.layout.xmui_chat_smiley_gridview, null);
            final GridView gridView = (GridView) root.findViewById(R.id.gridview);
            // Four columns with eight items per page gives two rows on a full page.
            gridView.setNumColumns(4);
            gridView.setAdapter(adapter);
            // A transparent selector hides the default touch highlight on grid cells.
            gridView.setSelector(new ColorDrawable(0));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Keeps this page's adapter, so a click position maps into this page's names
                // rather than the whole pack.
                SmileysAdapter resource = adapter;

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    // Passes the category, the literal "1" and the tapped cell's name, which the
                    // center's resources define as the sticker uuid.
                    UIMessage uiMessage = UIMessage.createEmotionUIMessage(category, "1", resource.getItem(position));

                    // The chat fragment is looked up at click time; when none is attached at
                    // R.id.list, the tap does nothing.
                    ChatFragment fragment = (ChatFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
                    if (fragment != null) {
                        fragment.sendMessage(uiMessage);
                    }
                }
            });

            SendPanel sendPanel = (SendPanel) getActivity().findViewById(R.id.send_panel);
            // Resizing happens only when the send panel reports a positive extra height; otherwise
            // the layout's own pager height is kept.
            if (sendPanel.getExtraHeight() > 0) {
                int panelContainerHeight = sendPanel.getExtraHeight();
                // Worked example with extra height 600 and dimensions of 100, 20 and 10 pixels:
                // 600 - 100 - 20 - 10 = 470 pixels for the pager.
                int smileyContainerHeight = panelContainerHeight
                        - getResources().getDimensionPixelSize(R.dimen.xmui_chat_smiley_container_type_layout_height)
                        - getResources().getDimensionPixelSize(R.dimen.xmui_chat_smiley_container_indicator_margin_bottom)
                        - getResources().getDimensionPixelSize(R.dimen.xmui_chat_smiley_container_pager_padding);

                // Found through the activity's view tree, so this resizes the first view with that
                // id, and it is repeated for every page instantiated.
                ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.xmui_pager_chat_smiley);
                ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                params.height = smileyContainerHeight;
                viewPager.setLayoutParams(params);

                int padding = getResources().getDimensionPixelSize(R.dimen.xmui_chat_smiley_container_pager_padding);
                int defaultPagerHeight = getResources().getDimensionPixelSize(R.dimen.xmui_chat_smiley_container_pager_height_default);
                // Centers the default-height content vertically. With 470 available, a default of
                // 400 and padding 10, the top padding is (470 - 400) / 2 + 10 = 45.
                viewPager.setPadding(padding, (smileyContainerHeight - defaultPagerHeight) / 2 + padding, padding, padding);
            }

            // The page must be added to the container here; destroyItem removes the same view when
            // the page leaves the pager.
            container.addView(root);
            return root;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private final class SmileysAdapter extends BaseAdapter {
        /**
         * Each page adapter owns copies of its slice, separate from the backing sublists.
         */
        private final List<Integer> iconList = new ArrayList<>();
        private final List<String> nameList = new ArrayList<>();

        public SmileysAdapter(List<Integer> icons, List<String> names) {
            iconList.addAll(icons);
            nameList.addAll(names);
        }

        @Override
        public int getCount() {
            return iconList.size();
        }

        @Override
        public String getItem(int i) {
            return nameList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is the drawable resource id, which getView casts back to int for the
            // image.
            return iconList.get(i);
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            // Reuses a recycled cell when the grid supplies one and inflates a new cell only
            // otherwise.
            if (view == null) {
                view = View.inflate(parent.getContext(), R.layout.chat_big_smiley_griditem, null);
            }
            ImageView ivIcon = (ImageView) (view.findViewById(R.id.xmui_chat_smiley_icon));
            ivIcon.setImageResource((int) getItemId(pos));
            TextView textView = (TextView) view.findViewById(R.id.smiley_name);
            textView.setText(getItem(pos));
            // Tags the cell with the sticker name so the name stays attached to the view.
            view.setTag(getItem(pos));
            return view;
        }
    }
}
