/*
 * Shows a list of setting guides fetched for this device. On create it requests guides for the
 * device's brand, model and SDK level, hands the returned data array to the ConditionSettings
 * singleton, and then refreshGuides copies that singleton's active conditions into GuideAdapter.
 * The list is reread on resume and after each volume key press. Tapping a row logs a click, then
 * opens the row's channel URI, or calls SystemUtils.openTarget when only a token is set. A failed
 * request hides the list and shows an empty image.
 */
package com.dianping.my.keepalive;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.dianping.app.AppServices;
import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.widget.view.NewBasicSingleItem;
import com.dianping.dataservice.mapi.CacheType;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppSettings;
import unnamed.CacheableResource;
import unnamed.ConditionSettings;
import unnamed.DataRequest;
import unnamed.MsgResponse;
import unnamed.RequestCallback3;
import unnamed.SystemUtils;
import unnamed.UrlBuilder;

public class SettingGuidesActivity extends MerchantActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3371358412509321435L);
    }

    public ListView listView;
    public ImageView emptyView;

    /**
     * Kept so onDestroy can abort the request; it stays null if URL encoding throws before it is
     * assigned.
     */
    public CacheableResource guidesRequest;
    public GuideAdapter adapter;
    /**
     * Never null after refreshGuides, and it is the same list object the adapter holds.
     */
    public List<AppSettings> guides;
    /**
     * Passed to SystemUtils when volume keys change the music volume.
     */
    public AudioManager audioManager;

    /**
     * Page key that tags every statistics call made from this page.
     */
    public String pageName;

    /**
     * Rereads the active conditions and hands them to the adapter, replacing null with an empty
     * list. It uses adapter, so it must not run before onCreate has created it.
     */
    public void refreshGuides() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4074788)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4074788);
            return;
        }
        guides = ConditionSettings.getInstance(SettingGuidesActivity.this).getActiveConditions();
        if (null == guides) {
            guides = new ArrayList<>();
        }
        adapter.setGuides(guides);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14003633)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14003633);
            return;
        }
        super.onCreate(savedInstanceState);
        // The key is generated before any statistics call so the page name and the default cbg
        // channel bind to it.
        pageName = AppUtil.generatePageInfoKey(this);
        Statistics.resetPageName(pageName, "c_cbg_l8opc88v");
        Statistics.setDefaultChannelName(pageName, "cbg");

        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        setContentView(a.d(R.layout.my_keepalive_setting));
        listView = (ListView) findViewById(R.id.tv_setting_guides);
        emptyView = (ImageView) findViewById(R.id.keepalive_nothing);
        // The adapter starts with no list; getCount treats null as zero rows until refreshGuides
        // supplies one.
        adapter = new GuideAdapter(SettingGuidesActivity.this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            /**
             * Callback method to be invoked when an item in this view has been
             * clicked.
             * <p>
             * Implementers can call getItemAtPosition(position) if they need to access
             * the data associated with the selected item.
             *
             * @param parent   The AdapterView where the click happened.
             * @param view     The view within the AdapterView that was clicked (this
             *                 will be a view provided by the adapter)
             * @param position The position of the view in the adapter.
             * @param id       The row id of the item that was clicked.
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked against the adapter's current count before it indexes
                // getGuides(), in case the list changed after the rows were drawn.
                if (adapter != null && !adapter.isEmpty() && position < adapter.getCount()) {
                    AppSettings setting = adapter.getGuides().get(position);

                    // Each click logs the account id and the row's appVersion as biz_id, nested
                    // under "custom", before any navigation happens.
                    String account_id=String.valueOf(AppServices.getInstance().getAccount().getAccountId());
                    Map<String,Object> view_cid = new HashMap<>();
                    Map custom=new HashMap();
                    custom.put("account_id",account_id);
                    custom.put("biz_id",setting.appVersion);
                    view_cid.put("custom",custom);
                    Statistics.getChannel("cbg").writeModelClick(pageName, "b_cbg_frwyr3tx_mc",view_cid,"c_cbg_l8opc88v");

                    // A non-empty channel is opened as a URI with ACTION_VIEW; if no activity
                    // handles it, the exception is printed and nothing else happens.
                    if (!TextUtils.isEmpty(setting.channel)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(setting.channel));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without a channel, openTarget runs only when a token is present; a row
                        // with neither only logs the click.
                        if (!TextUtils.isEmpty(setting.token)) {
                            SystemUtils.openTarget(SettingGuidesActivity.this, setting);
                        }
                    }
                }
            }
        });


        // If URLEncoder throws, the request is never built or sent, and the views keep their
        // initial state.
        try {
            UrlBuilder urlBuilder = UrlBuilder.create("https://apie.dianping.com/");
            // Query values are encoded so brand and model strings with spaces or symbols stay
            // valid; for example a model "AB 12" is sent as model=AB+12.
            urlBuilder.appendPath("gateway/merchantcommunication/KeepAliveService/brandInfoToManual" +
                    "?brand=" + URLEncoder.encode(Build.BRAND, "UTF-8") +
                    "&model=" + URLEncoder.encode(Build.MODEL, "UTF-8") +
                    "&systemVersion=" + URLEncoder.encode(String.valueOf(Build.VERSION.SDK_INT), "UTF-8"));

            // The request is assigned to the field before exec so onDestroy can pass it to abort.
            this.guidesRequest = new DataRequest(urlBuilder.build(), "GET", null, CacheType.DISABLED, false, null);
            mapiService().exec(this.guidesRequest, new RequestCallback3<CacheableResource, MsgResponse>() {
                @Override
                public void onRequestFailed(CacheableResource request, MsgResponse response) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

                @Override
                public void onRequestFinish(CacheableResource request, MsgResponse response) {
                    // A null result leaves both views as they were and logs nothing.
                    DPObject dpObject = (DPObject) response.result();
                    if (dpObject != null) {
                        // Parsed settings go into the shared ConditionSettings instance, which
                        // refreshGuides then reads, so this parse must come first.
                        ConditionSettings.getInstance(SettingGuidesActivity.this)
                                .parseSettings(dpObject.getArray("data"));

                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        refreshGuides();

                        // refreshGuides has already run, so this loop covers the guides now shown:
                        // one view event per guide with the account id and that guide's
                        // appVersion; three guides give three events.
                        String account_id=String.valueOf(AppServices.getInstance().getAccount().getAccountId());
                        for (AppSettings setting : guides){
                            Map<String,Object> view_cid = new HashMap<>();
                            Map custom=new HashMap();
                            custom.put("account_id",account_id);
                            custom.put("biz_id",setting.appVersion);
                            view_cid.put("custom",custom);
                            Statistics.getChannel("cbg").writeModelView(pageName,"b_cbg_frwyr3tx_mv",view_cid,"c_cbg_l8opc88v");
                        }
                    }
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7428065)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7428065);
            return;
        }
        // The stored request is aborted before the superclass teardown.
        mapiService().abort(this.guidesRequest, null, true);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{keyCode, event}, this, changeQuickRedirect, 10288989)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{keyCode, event}, this, changeQuickRedirect, 10288989);
        }
        // Returning true for volume up and down consumes the key, so the default volume handling
        // does not also run; the guides are reread after each change.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            SystemUtils.increaseMusicVolume(audioManager);
            refreshGuides();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            SystemUtils.decreaseMusicVolume(audioManager);
            refreshGuides();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2774755)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2774755);
            return;
        }
        super.onResume();
        // Rereading on resume picks up changes made while away, for example after a row opened a
        // settings screen and the user returned.
        refreshGuides();
    }

    /**
     * Keeps the list reference it is given, so new data shows only after setGuides calls
     * notifyDataSetChanged.
     */
    private static class GuideAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context context;
        public List<AppSettings> guides;

        public GuideAdapter(Context ctx, List<AppSettings> guides) {
            if (PatchProxy.isSupport(new Object[]{ctx, guides}, this, changeQuickRedirect, 13479037)) {
                PatchProxy.accessDispatch(new Object[]{ctx, guides}, this, changeQuickRedirect, 13479037);
                return;
            }
            this.context = ctx;
            this.guides = guides;
        }

        public void setGuides(List<AppSettings> guides) {
            if (PatchProxy.isSupport(new Object[]{guides}, this, changeQuickRedirect, 3329863)) {
                PatchProxy.accessDispatch(new Object[]{guides}, this, changeQuickRedirect, 3329863);
                return;
            }
            this.guides = guides;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, 3807834)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, 3807834);
            }
            ViewHolder holder = null;
            View view = null;
            // Rows are recycled: a layout is inflated only when convertView is null, and the
            // holder in its tag avoids a new findViewById on reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(a.d(R.layout.my_keepalive_setting_item), null);
                holder.item = (NewBasicSingleItem) view.findViewById(R.id.keepalive_setting_item);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            AppSettings setting = guides.get(position);

            // The row title is appVersion, the same field logged as biz_id.
            holder.item.setTitle(setting.appVersion);

            Resources res = context.getResources();
            // For appName "107" or "113", a disabled setting shows the optimized text and an
            // enabled one shows the needs-config text; any other appName shows the go-check text.
            if (setting.appName.equals("107") || setting.appName.equals("113")) {
                if (!setting.enabled) {
                    holder.item.setSubTitle(res.getString(R.string.keepAlive_setting_subTitle_optimized));
                } else {
                    holder.item.setSubTitle(res.getString(R.string.keepAlive_setting_subTitle_needConfig));
                }
            } else {
                holder.item.setSubTitle(res.getString(R.string.keepAlive_setting_subTitle_gotoCheck));
            }

            return view;
        }

        static class ViewHolder   {
            public static ChangeQuickRedirect changeQuickRedirect;
            public NewBasicSingleItem item;
        }

        public List<AppSettings> getGuides() {
            return guides;
        }

        /**
         * How many items are in the data set represented by this Adapter.
         *
         * @return Count of items.
         */
        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6236214)) {
                return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6236214);
            }
            // A null list counts as zero rows, so BaseAdapter.isEmpty stays true until a list
            // arrives.
            return guides != null ? guides.size() : 0;
        }

        /**
         * Get the data item associated with the specified position in the data set.
         *
         * @param position Position of the item whose data we want within the adapter's
         *                 data set.
         * @return The data at the specified position.
         */
        @Override
        public Object getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 10049442)) {
                return PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 10049442);
            }
            // This indexes the list directly with no null check, unlike getCount.
            return guides.get(position);
        }

        /**
         * Get the row id associated with the specified position in the list.
         *
         * @param position The position of the item within the adapter's data set
         *                 whose row id we want.
         * @return The id of the item at the specified position.
         */
        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the click handler relies on position rather than id.
            return 0;
        }
    }
}
