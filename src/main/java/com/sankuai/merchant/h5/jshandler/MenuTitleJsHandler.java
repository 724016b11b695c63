/*
 * Replaces the web page's title with a tappable title that opens a drop-down list of choices and
 * reports the chosen entry back to the page. FeatureFlags.isEnabled() selects one of two title
 * bars. One is a NewMenuTitleBarContent placed inside the container's own title bar; the other is
 * a MenuTitleBar swapped in through the JS host. getTitleBarView, rotateImage and setTitle each
 * branch on the same flag. exec installs the bar and calls parseArgs, which shows the selected
 * title and wires the click that opens the dialog. The dialog is built once and reused, and its
 * arrow image turns 180 degrees while open and back to 0 on close.
 */
package com.sankuai.merchant.h5.jshandler;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.base.widget.dialogfilter.FilterDialog;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.h5.widget.MenuTitleBar;
import com.sankuai.merchant.h5.widget.NewMenuTitleBarContent;
import com.sankuai.titans.protocol.services.IContainerProvider;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dianping.widget.view.BasicAdapter;
import unnamed.FeatureFlags;

public class MenuTitleJsHandler extends BaseJsHandler {
    public String mTitle;

    /**
     * Expected to hold objects with a title and an index; it may be null, which gives an empty
     * list.
     */
    public JSONArray options;

    public TitleFilterDialog filterDialog;
    public NewMenuTitleBarContent mContent;
    public MenuTitleBar oldMenuTitleBar;
    public TitleInfoAdapter titleInfoAdapter;

    /**
     * In the new path this is the container title bar's view, or null when none is available; in
     * that case parseArgs attaches no click handler and creates no adapter.
     */
    private View getTitleBarView() {
        if (FeatureFlags.isEnabled()) {
            if (mContent != null && mContent.getITitleBar() != null) {
                return mContent.getITitleBar().get();
            }
            return null;
        } else {
            return oldMenuTitleBar;
        }
    }

    private void parseArgs() {
        mTitle = jsBean().argsJson.optString("selectedTitle");
        options = jsBean().argsJson.optJSONArray("list");
        setTitle(mTitle);
        View titleBarView = getTitleBarView();
        if (titleBarView != null) {
            titleBarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(v);
                    rotateImage(180);
                }
            });
            // The adapter exists only when a title bar view was found, and that is also the only
            // way showDialog can be reached.
            titleInfoAdapter = new TitleInfoAdapter(options);
        }
    }

    private void rotateImage(int rote) {
        if (FeatureFlags.isEnabled()) {
            if (mContent != null && mContent.getImageView() != null) {
                mContent.getImageView().setRotation(rote);
            }
        } else {
            // On this path exec sets oldMenuTitleBar before calling parseArgs, so it is non-null
            // whenever a click or a close reaches here.
            oldMenuTitleBar.getImageView().setRotation(rote);
        }
    }

    private void setTitle(String title) {
        if (FeatureFlags.isEnabled()) {
            if (mContent != null) {
                mContent.setTitleText(title);
            }
        } else {
            jsHost().getTitleBarHost().setWebTitle(title);
        }
    }

    private void showDialog(View view) {
        // The list and dialog are created on the first tap only; later taps reuse them, together
        // with the adapter captured at that point.
        if (null == filterDialog) {
            ListView filterLayout = new ListView(getActivity());
            filterLayout.setAdapter(titleInfoAdapter);
            filterLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    filterDialog.closeDialog();
                    setTitle(titleInfoAdapter.getTitle(position));
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // The page receives the item's own index field, not its list position: for
                        // [{"title":"A","index":5}], tapping A reports 5.
                        jsonObject.put("index", titleInfoAdapter.getIndex(position));
                        jsCallback(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            filterLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            filterDialog = new TitleFilterDialog(getActivity());
            filterDialog.setFilterView(filterLayout);
        }
        filterDialog.show(view);
    }

    static {
        a.c(-7020591251812032211L);
    }

    @Override
    public void exec() {
        if (FeatureFlags.isEnabled()) {
            // If the activity is not an IContainerProvider, or has no container adapter or title
            // bar, exec returns without changing the title or calling back.
            if (getActivity() instanceof IContainerProvider && ((IContainerProvider) getActivity()).getIContainerAdapter() != null) {
                ITitleBar titleBar = ((IContainerProvider) getActivity()).getIContainerAdapter().getTitleBar(getActivity());
                if (titleBar == null) {
                    return;
                }
                mContent = new NewMenuTitleBarContent(getActivity(), titleBar);
                titleBar.setTitleContent(mContent);
                parseArgs();
            }
        } else {
            oldMenuTitleBar = new MenuTitleBar(getActivity());
            jsHost().replaceTitleBar(oldMenuTitleBar);
            parseArgs();
        }
    }

    public Activity getActivity() {
        return jsHost().getActivity();
    }

    class TitleInfoAdapter extends BasicAdapter {
        public JSONArray items;

        public TitleInfoAdapter(JSONArray temparraylist) {
            if (temparraylist != null) {
                items = temparraylist;
                notifyDataSetChanged();
            }
        }

        @Override
        public JSONObject getItem(int i) {
            try {
                return (JSONObject) items.get(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new JSONObject();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            // A fresh centred row is inflated on every call; the recycled view argument is not
            // used.
            TextView holder = (TextView) LayoutInflater.from(viewgroup.getContext()).inflate(a.d(R.layout.simple_list_item), viewgroup, false);
            holder.setGravity(Gravity.CENTER);
            holder.setText(getTitle(i));
            return holder;
        }

        public int getIndex(int i) {
            return getItem(i).optInt("index");
        }

        public String getTitle(int position) {
            return getItem(position).optString("title");
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.length();
        }
    }

    class TitleFilterDialog extends FilterDialog {
        public TitleFilterDialog(Activity activity) {
            super(activity);
        }

        @Override
        public void closeDialog() {
            // Every close, including the one after a pick, turns the arrow back to 0.
            super.closeDialog();
            rotateImage(0);
        }
    }
}
