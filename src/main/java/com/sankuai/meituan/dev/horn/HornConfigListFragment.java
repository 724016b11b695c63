/*
 * Shows a sorted, letter-indexed list of config names, either the cached configs or the debug ones
 * depending on isDebug, and opens an edit screen for a tapped entry. Each onStart calls init,
 * which prepares ConfigLoader and loads the names asynchronously. The callback sorts them
 * case-insensitively, then on the UI thread creates or refreshes the adapter and rebinds the side
 * bar, multi-choice and click listeners. onCreateView must have run first, because init uses
 * listView and sideBar. The hosting activity also triggers init by calling onStart from its
 * refresh handler.
 */
package com.sankuai.meituan.dev.horn;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.dev.horn.view.CircleTextView;
import com.sankuai.meituan.dev.horn.view.SideBar;
import com.sankuai.meituan.merchant.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 显示配置文件列表
 */
@SuppressLint("ValidFragment")
public class HornConfigListFragment extends Fragment {

    public static final String TAG = "DevHornConfigFragment";
    public static ChangeQuickRedirect changeQuickRedirect;

    public ListView listView;
    public SideBar sideBar;
    public CircleTextView circleTextView;
    public ConfigListAdapter adapter;
    /**
     * Fixed at construction; it picks which set ConfigLoader loads and is passed on to the
     * multi-choice listener and the edit intent.
     */
    public boolean isDebug;


    public TextView tv_message;

    static {
        com.meituan.android.paladin.b.a("3c6d90f0173026b685143b5d65aa0727");
    }

    /**
     * isDebug arrives as a constructor argument rather than through fragment arguments, hence the
     * ValidFragment lint suppression on the class.
     */
    public HornConfigListFragment(boolean isDebug) {
        // The boolean is boxed as a Byte, 1 or 0, for the dispatch check.
        if (PatchProxy.isSupport(new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, 5023617)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5023617);
            return;
        }
        this.isDebug = isDebug;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, 11422854)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState},
                    this, changeQuickRedirect, 11422854);
        }
        View view = inflater.inflate(com.meituan.android.paladin.b.a(R.layout.fragment_horn_config), container, false);
        listView = (ListView) view.findViewById(R.id.config_list);
        // Modal multiple-choice mode lets a long press start an action mode, handled by the
        // ConfigMultiChoiceListener that init installs.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);

        sideBar = (SideBar) view.findViewById(R.id.side_bar2);
        circleTextView = (CircleTextView) view.findViewById(R.id.text_dialog2);
        // The side bar shows the letter being touched in circleTextView.
        sideBar.setTextView(circleTextView);

        tv_message = new TextView(getActivity());
        tv_message.setTextColor(com.sankuai.common.utils.e.a("#888888", Color.BLACK));
        tv_message.setLineSpacing(0, 2);
        tv_message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Padding is given in raw pixels, while the text size above is in dp.
        tv_message.setPadding(48, 24, 48, 24);
        Log.i("DevHornConfigFragment", "onCreateView");
        return view;
    }

    public void init() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, 11083497)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11083497);
            return;
        }
        // Uses getActivity(), so init must run while the fragment is attached. Inside the callback
        // the names are sorted with InitialComparator on whatever thread loadConfigs reports on,
        // before the switch to the UI thread.
        ConfigLoader.prepare((getActivity()));
        ConfigLoader.loadConfigs(isDebug, new ConfigLoader.ConfigLoadCallback() {
            @Override
            public void onConfigsLoaded(final List<String> configs) {
                // 排序
                Collections.sort(configs, new InitialComparator());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 初始化列表
                        if (adapter == null) {
                            // The first load creates the adapter and attaches it; later loads, one
                            // per onStart, reuse it through updateData.
                            adapter = new ConfigListAdapter(getActivity(), listView, configs);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.updateData(configs);
                            adapter.notifyDataSetChanged();
                        }

                        // 设置侧边滑动条的监听
                        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

                            @Override
                            public void onTouchingLetterChanged(String s) {
                                // Only the first character of the touched label is used; a
                                // position of -1 means no entry starts with that letter, and the
                                // list stays where it is.
                                char key = s.charAt(0);
                                int position = adapter.positionOfLetter(key);

                                if (-1 != position) {
                                    listView.setSelection(position);
                                }
                            }
                        });
                        // A new multi-choice listener is built on every load, tied to the current
                        // adapter and isDebug.
                        listView.setMultiChoiceModeListener(new ConfigMultiChoiceListener(listView, adapter, getActivity(), isDebug));
                        // 设置list子item的监听
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Each load replaces this listener, so configs is always the
                                // latest sorted list, the one just given to the adapter, and
                                // position maps to the tapped name.
                                String type = configs.get(position);
                                // An implicit intent with a custom action and data URI, limited to
                                // this app's package so that only its own edit screen receives it.
                                // The extras carry the config name, the debug flag and isAuto set
                                // to false.
                                Intent intent = new Intent("com.sankuai.meituan.dev.horn.EDIT");
                                intent.setData(Uri.parse("hornapp://www.company.example/dev/hornedit"));
                                intent.putExtra("type", type);
                                intent.putExtra("isDebug", isDebug);
                                intent.putExtra("isAuto", false);
                                // Without a context nothing is started and the tap is ignored.
                                if (view.getContext() != null) {
                                    intent.setPackage(view.getContext().getPackageName());
                                    view.getContext().startActivity(intent);
                                }

                            }
                        });
                    }
                });

            }
        });
    }


    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, 8585308)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8585308);
            return;
        }
        super.onStart();
        // Every start, including the direct call from the activity's refresh handler, reloads the
        // list.
        init();
        Log.i("DevHornConfigFragment", "onStart");
    }

    // 忽略大小写排序
    private static class InitialComparator implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            // Compares upper-cased copies, so "abc" sorts with "ABC". For example, "beta" against
            // "Alpha" compares "BETA" to "ALPHA" and returns a positive value. If either side is
            // null, the pair counts as equal.
            if (lhs != null && rhs != null) {
                String keyL = lhs.toUpperCase();
                String keyR = rhs.toUpperCase();
                return keyL.compareTo(keyR);
            }
            return 0;
        }
    }

    /**
     * Factory used by the activity: false for the cached-file page, true for the debug-file page.
     */
    public static Fragment newInstance(boolean isDebug) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, 14031831)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 14031831);
        }
        return new HornConfigListFragment(isDebug);
    }
}
