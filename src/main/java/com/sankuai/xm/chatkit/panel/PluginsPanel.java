/*
 * Shows a paged grid of plugin icons with names and reports clicks and long clicks as positions in
 * the full plugin list. setPlugins stores the list in mPlugins, and refresh cuts it into pages of
 * COUNT_PER_PAGE items. PluginPagerAdapter builds one GridView per page, and PluginsAdapter fills
 * that grid's cells. The page indicator appears only when there are two or more pages. Each
 * guarded method first calls PatchProxy.isSupport; when it returns true, accessDispatch runs
 * instead and the local body is skipped.
 */
package com.sankuai.xm.chatkit.panel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.panel.entity.Plugin;
import com.sankuai.xm.chatkit.util.CollectionUtils;
import com.sankuai.xm.chatkit.widget.viewpagerindicator.CirclePageIndicator;
import com.sankuai.xm.chatkit.widget.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件面板
 */
public class PluginsPanel extends RelativeLayout {
    /**
     * Passed to every PatchProxy.isSupport call in this class, so it decides whether the guarded
     * methods run their own bodies or the dispatched replacement.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 插件点击回调
     */
    public interface OnPluginClickListener {
        /**
         * 点击了UI位置为index的插件，第一个位置index为0
         * @param index 插件位置
         */
        void onPluginClicked(int index);
    }

    /**
     * The boolean result is returned from the grid's onItemLongClick, so true marks the long press
     * as handled.
     */
    public interface OnPluginLongClickListener {
        /**
         * 长按了UI位置为index的插件，第一个位置index为0
         * @param index 插件位置
         * @return true 处理长按事件； false 默认不处理
         */
        boolean onPluginLongClicked(int index);
    }

    private PageIndicator mPageIndicator;

    private ViewPager mViewPager;

    /**
     * Master list of plugins, including any placeholders. Each page handed to the pager is a
     * subList view of this list, so it must not be structurally changed without calling refresh
     * again.
     */
    private List<Plugin> mPlugins;

    private OnPluginClickListener mOnPluginClickListener;

    private OnPluginLongClickListener mOnPluginLongClickListener;

    /**
     * Number of grid columns on each page.
     */
    private int COUNT_PER_LINE;

    /**
     * Eight items make two rows of COUNT_PER_LINE, which matches getView giving each cell half the
     * grid's height.
     */
    private int COUNT_PER_PAGE;

    /**
     * Adapts one page's slice of plugins to a GridView, one cell per plugin.
     */
    private static final class PluginsAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Context mContext;

        private List<Plugin> mPluginList;

        public PluginsAdapter(Context context, List<Plugin> pluginList) {
            if (PatchProxy.isSupport(new Object[]{context, pluginList}, this, changeQuickRedirect, false, "bccd30d7e9857f1ed46fae4099a7cf8f", 4611686018427387904L, new Class[]{Context.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, pluginList}, this, changeQuickRedirect, false, "bccd30d7e9857f1ed46fae4099a7cf8f", new Class[]{Context.class, List.class}, Void.TYPE);
            } else {
                mContext = context;
                mPluginList = pluginList;
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4427ceed61f4dc9f0fd80591fbb8387", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4427ceed61f4dc9f0fd80591fbb8387", new Class[0], Integer.TYPE)).intValue() : mPluginList == null ? 0 : mPluginList.size();
        }

        @Override
        public Plugin getItem(int position) {
            // Returns null for a null list; otherwise an out-of-range position throws from
            // List.get.
            return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "2acc404f632d25f003495c085c4825ee", 4611686018427387904L, new Class[]{Integer.TYPE}, Plugin.class) ? (Plugin) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "2acc404f632d25f003495c085c4825ee", new Class[]{Integer.TYPE}, Plugin.class) : mPluginList == null ? null : mPluginList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "8f383be3fb94453cae587e383759975b", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "8f383be3fb94453cae587e383759975b", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            ViewHolder holder;
            // Inflates a new cell only when there is no recycled view. The ViewHolder stored in
            // the tag saves the findViewById lookups on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.xmui_plugin_item, parent, false);
                holder = new ViewHolder();
                holder.mPluginIcon = (ImageView) convertView.findViewById(R.id.plugin_icon);
                holder.mPluginName = (TextView) convertView.findViewById(R.id.plugin_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // getItem must not be null here, so a page list with null entries would fail at this
            // point.
            holder.mPluginIcon.setImageResource(getItem(position).mResId);
            holder.mPluginName.setText(getItem(position).mName);
            // Each cell is half the grid's current height, so the two rows of a full page fill the
            // grid vertically. For example, a grid 400 pixels tall gets cells 200 pixels tall.
            int height = parent.getHeight() / 2;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            convertView.setLayoutParams(params);
            return convertView;
        }

        class ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            public ImageView mPluginIcon;
            public TextView mPluginName;

            public ViewHolder() {
            }
        }
    }

    /**
     * Inner class, so its grids read the panel's listeners and COUNT_PER_LINE and COUNT_PER_PAGE
     * at event time. Each page position maps to one entry of mItems.
     */
    private class PluginPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<List<Plugin>> mItems;

        public PluginPagerAdapter(List<List<Plugin>> items) {
            if (PatchProxy.isSupport(new Object[]{PluginsPanel.this, items}, this, changeQuickRedirect, false, "6ffdafd185cc38e66cfbc1acd37f47df", 4611686018427387904L, new Class[]{PluginsPanel.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{PluginsPanel.this, items}, this, changeQuickRedirect, false, "6ffdafd185cc38e66cfbc1acd37f47df", new Class[]{PluginsPanel.class, List.class}, Void.TYPE);
            } else {
                mItems = items;
            }
        }

        @Override
        public int getCount() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3af6bb477854321e698d0cea8aa77c99", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3af6bb477854321e698d0cea8aa77c99", new Class[0], Integer.TYPE)).intValue() : mItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public View instantiateItem(final ViewGroup container, final int position) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "831fc4ff9c453f01aa56214ba9c18dab", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "831fc4ff9c453f01aa56214ba9c18dab", new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
            }
            // A fresh adapter per page, bound only to that page's slice.
            final PluginsAdapter adapter = new PluginsAdapter(getContext(), mItems.get(position));
            final GridView gridview = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.xmui_plugin_panel, null).findViewById(R.id.plugin_gridview);
            gridview.setNumColumns(COUNT_PER_LINE);
            gridview.setAdapter(adapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(pos), new Long(id)}, this, changeQuickRedirect, false, "a33220b1deab27e61776c1951a95127c", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(pos), new Long(id)}, this, changeQuickRedirect, false, "a33220b1deab27e61776c1951a95127c", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    } else if (mOnPluginClickListener != null) {
                        // Turns the cell position within the page into an index in mPlugins. For
                        // example, page 1 and cell 3 give 1 * 8 + 3 = 11. Placeholder cells report
                        // their index as well.
                        mOnPluginClickListener.onPluginClicked(position * COUNT_PER_PAGE + pos);
                    }
                }
            });

            //长按事件
            gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                    if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(pos), new Long(id)}, this, changeQuickRedirect, false, "aa4cb5e8986ab2706ca560bd628be845", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(pos), new Long(id)}, this, changeQuickRedirect, false, "aa4cb5e8986ab2706ca560bd628be845", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
                    }
                    // With no listener set, returns false, so the long press is left unhandled.
                    return mOnPluginLongClickListener != null ? mOnPluginLongClickListener.onPluginLongClicked(position * COUNT_PER_PAGE + pos) : false;
                }
            });
            // The grid itself is the page object returned below. This is why isViewFromObject can
            // compare by identity and destroyItem can remove the object directly.
            container.addView(gridview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return gridview;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "e0e1d73cc96035eef5cbbe9f9c37065f", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "e0e1d73cc96035eef5cbbe9f9c37065f", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            } else {
                container.removeView((View) object);
            }
        }
    }

    public PluginsPanel(Context context) {
        // Delegates down to the three-argument constructor, which performs all setup. The check
        // below runs only after that setup is done.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "176d15f4d71bb69ea95c44e39b7460a0", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "176d15f4d71bb69ea95c44e39b7460a0", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public PluginsPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2d0bcd7e9b5173ffa2f8e80d82c88ddb", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2d0bcd7e9b5173ffa2f8e80d82c88ddb", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public PluginsPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "e9bcd929539c73e1ace89d0804951d61", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "e9bcd929539c73e1ace89d0804951d61", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // These sizes and mPlugins must be set before init and before any setPlugins call, because
        // paging and cell indexing read them.
        COUNT_PER_LINE = 4;
        COUNT_PER_PAGE = 8;
        mPlugins = new ArrayList<>();
        init();
    }

    /**
     * 设置插件列表
     *
     * @param plugins 待设置的插件列表
     */
    public void setPlugins(List<Plugin> plugins) {
        if (PatchProxy.isSupport(new Object[]{plugins}, this, changeQuickRedirect, false, "cefcce219f817068545a4db0867c6ea6", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{plugins}, this, changeQuickRedirect, false, "cefcce219f817068545a4db0867c6ea6", new Class[]{List.class}, Void.TYPE);
        } else if (!CollectionUtils.isEmpty(plugins)) {
            //添加占位
            if (plugins.size() > COUNT_PER_PAGE && plugins.size() < COUNT_PER_PAGE * 2) {
                int count = COUNT_PER_PAGE * 2 - plugins.size();
                for (int i = 0; i < count; i++) {
                    plugins.add(new Plugin(null, -1));
                }
            }
            CollectionUtils.fill(mPlugins, plugins);
            // Rebuilds the pages from mPlugins.
            refresh();
        }
    }

    /**
     * 设置插件点击事件回调
     *
     * @param onPluginClickListener 待设置的点击事件回调
     */
    public void setOnPluginClickListener(OnPluginClickListener onPluginClickListener) {
        mOnPluginClickListener = onPluginClickListener;
    }

    public void setOnPluginLongClickListener(OnPluginLongClickListener listener) {
        mOnPluginLongClickListener = listener;
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa933df536f9b83d24a5f34145bf11cb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa933df536f9b83d24a5f34145bf11cb", new Class[0], Void.TYPE);
            return;
        }
        // Inflates the panel layout directly into this RelativeLayout. That layout must provide
        // the indicator and pager ids.
        LayoutInflater.from(getContext()).inflate(R.layout.xmui_plugins_layout, this, true);
        // The indicator view in the layout must be a CirclePageIndicator, or this cast throws.
        // refresh casts it the same way again.
        mPageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.pager);
    }

    private void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f75494ecb83615a1dd818f64e0a38f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f75494ecb83615a1dd818f64e0a38f3", new Class[0], Void.TYPE);
            return;
        }
        List<List<Plugin>> items = new ArrayList<>();
        int size = mPlugins.size();
        // Always adds at least one page, then stops once the current page reaches the end. For
        // example, with 16 items: page 0 covers 0 to 8, and since 8 < 16 it continues; page 1
        // covers 8 to 16, and since 16 >= 16 it stops. With 5 items, a single page covers 0 to 5.
        for (int i = 0, from, to; ; ) {
            from = i++ * COUNT_PER_PAGE;
            to = Math.min(from + COUNT_PER_PAGE, size);
            items.add(mPlugins.subList(from, to));
            if (from + COUNT_PER_PAGE >= size) {
                break;
            }
        }
        // A new adapter is created on each refresh, so the pager rebuilds all its pages from the
        // new slices.
        mViewPager.setAdapter(new PluginPagerAdapter(items));
        // With a single page, the indicator is hidden and never bound to the pager. It is bound
        // only when it becomes visible.
        if (mViewPager.getAdapter().getCount() < 2) {
            ((CirclePageIndicator) mPageIndicator).setVisibility(View.GONE);
        } else {
            ((CirclePageIndicator) mPageIndicator).setVisibility(View.VISIBLE);
            mPageIndicator.setViewPager(mViewPager);
        }
    }
}
