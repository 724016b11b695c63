/*
 * Shows a scrolling log in a ListView. append picks a prefix by direction, and appendLine builds a
 * line from prefix, timestamp and text, then adds it with its color to the adapter, whose getView
 * paints each row in that color. A scroll listener tracks whether the list sits at its very
 * bottom, and new lines scroll the list down only in that case. clear empties the adapter and,
 * with it, the backing list.
 */
package com.sankuai.waimai.alita.assistant.playground.console;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.merchant.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlitaConsoleTabView extends FrameLayout implements AlitaPlaygroundConsole {
    static {
        b.a("75add299c6f721f26042fb9401ef4ac5");
    }
    private String firstPrefix;
    private String secondPrefix;
    private ListView consoleListView;
    private ArrayAdapter<LogItem> logAdapter;
    private StringBuilder builder = new StringBuilder();
    /**
     * True only while the last row is fully shown at the bottom, as decided in onScroll; it starts
     * false.
     */
    private boolean autoScroll;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("[hh:mm:ss.SSS] ", Locale.getDefault());
    /**
     * Backing list of the adapter, so the adapter's add and clear change it directly.
     */
    private List<LogItem> items = new ArrayList<>();

    public AlitaConsoleTabView(@NonNull Context context) {
        this(context, "", "");
    }

    /**
     * An empty prefix is skipped in appendLine, so the one-argument constructor gives lines
     * without any prefix.
     */
    public AlitaConsoleTabView(@NonNull Context context, String firstPrefix, String secondPrefix) {
        super(context);
        this.firstPrefix = firstPrefix;
        this.secondPrefix = secondPrefix;
        inflate(context, b.a(R.layout.wm_page_alita_console_tab_layout), this);
        initViews();
    }

    private void initViews() {
        consoleListView = findViewById(R.id.tv_console_screen);
        logAdapter = new ArrayAdapter<LogItem>(
                getContext(),
                b.a(R.layout.wm_alita_console_layout_log_item),
                R.id.tv_log_item,
                items
        ) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // ArrayAdapter fills tv_log_item with the item's toString, which is LogItem.text,
                // so only the color is set here. The color is set on every call because rows are
                // recycled through convertView.
                View view = super.getView(position, convertView, parent);
                LogItem item = getItem(position);
                if (item != null) {
                    TextView tvLogItem = view.findViewById(R.id.tv_log_item);
                    tvLogItem.setTextColor(item.color);
                }
                return view;
            }
        };
        consoleListView.setAdapter(logAdapter);
        consoleListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with a height of 800 and a bottom padding of 16, autoScroll is true
                // only when the last child's bottom is exactly 784. A row cut off below the edge,
                // or items past the visible window, give false.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastChild = view.getChildAt(view.getChildCount() - 1);
                    autoScroll = (lastChild != null) && (lastChild.getBottom() + view.getPaddingBottom() == view.getHeight());
                } else {
                    autoScroll = false;
                }
            }
        });
    }

    @Override
    public void append(String text, @ColorInt int color, @Direction int direction) {
        String prefix;
        // Direction 0 takes firstPrefix, 1 takes secondPrefix, and any other value takes none.
        // With secondPrefix "> " and text "ok", the line reads like "> [03:04:05.678] ok".
        if (direction == 0) {
            prefix = firstPrefix;
        } else if (direction == 1) {
            prefix = secondPrefix;
        } else {
            prefix = "";
        }
        appendLine(text, color, prefix);
    }

    @Override
    public void clear() {
        logAdapter.clear();
    }

    private void appendLine(String text, int color, String prefix) {
        // The shared builder is emptied first, so each line starts fresh.
        builder.delete(0, builder.length());
        if (!TextUtils.isEmpty(prefix)) {
            builder.append(prefix);
        }
        builder.append(timeFormat.format(new Date())).append(text);
        LogItem item = new LogItem();
        item.text = builder.toString();
        item.color = color;
        logAdapter.add(item);
        // The scroll is posted so it runs after this call returns, once the list has taken the new
        // row. It is skipped when the user has scrolled away from the bottom.
        if (autoScroll) {
            post(new Runnable() {
                @Override
                public void run() {
                    scrollToBottom();
                }
            });
        }
    }

    @Override
    public void scrollToBottom() {
        // Selecting the last index brings the newest row into view.
        consoleListView.setSelection(logAdapter.getCount() - 1);
    }

    /**
     * Row model; only appendLine creates it, through the private constructor.
     */
    public static class LogItem {
        public String text;
        @ColorInt
        public int color;

        private LogItem() {
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
