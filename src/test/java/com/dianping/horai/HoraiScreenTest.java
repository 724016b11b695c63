package com.dianping.horai;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dianping.horai.activity.BroadcastListActivity;
import com.dianping.horai.activity.GuideActivity;
import com.dianping.horai.activity.GuideStepActivity;
import com.dianping.horai.activity.HoraiQueueActivity;
import com.dianping.horai.activity.HoraiQueueHDActivity;
import com.dianping.horai.activity.SearchBoxActivity;
import com.dianping.horai.constants.AppConstants;
import com.dianping.horai.fragment.GuideDeskSettingFragment;
import com.dianping.horai.manager.config.LocalConfigManager;
import com.dianping.horai.fragment.BroadcastListFragment;
import com.dianping.horai.activity.TableTypeListActivity;
import com.dianping.horai.activity.UserTakeNumActivity;
import com.dianping.horai.dataservice.QueueDataService;
import com.dianping.horai.dataservice.QueueVoiceData;
import com.dianping.horai.dataservice.TableDataService;
import com.dianping.horai.manager.config.DefaultSettings;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.mapimodel.OQWShopConfigDetail;
import com.dianping.horai.mapimodel.OQWShopInfoAllResponse;
import com.dianping.horai.mapimodel.OQWShopInfoDetail;
import com.dianping.horai.model.QueueInfo;
import com.dianping.horai.model.TableTypeInfo;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The queue (horai) screens, after the start tasks have handed "merchant_init" to horai: a settings screen's setup
 * runs and it shows its title in the action bar; the queue route opens the queue screen; the broadcast list route
 * opens the broadcast list; a number taken at the take-number screen shows in the queue, and calling it starts its call.
 */
@RunWith(RobolectricTestRunner.class)
public class HoraiScreenTest {

    @Test
    public void aQueueScreenStartsAfterTheHoraiInit() {
        ShadowLooper.idleMainLooper();
        TableTypeListActivity screen = Robolectric.buildActivity(TableTypeListActivity.class).setup().get();
        TextView title = screen.getSupportActionBar().getCustomView().findViewById(R.id.titleTextView);
        assertEquals("桌型设置", title.getText().toString());
    }

    /** The screen config's queue route (horai_merchant://queue) opens the queue screen with its queue lists. */
    @Test
    public void theQueueRouteOpensTheQueueScreen() {
        ShadowLooper.idleMainLooper();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://queue"));
        route.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0);
        assertEquals(HoraiQueueActivity.class.getName(), target.activityInfo.name);
        HoraiQueueActivity queue = Robolectric.buildActivity(HoraiQueueActivity.class, route).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(queue.getSupportFragmentManager().findFragmentByTag("main_queue_fragment"));
    }

    /** The settings' broadcast list route (horai_merchant://broadcastlist) opens the screen that holds the list. */
    @Test
    public void theBroadcastListRouteOpensTheBroadcastList() {
        ShadowLooper.idleMainLooper();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://broadcastlist"));
        route.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0);
        assertEquals(BroadcastListActivity.class.getName(), target.activityInfo.name);
        BroadcastListActivity screen = Robolectric.buildActivity(BroadcastListActivity.class, route).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.broadcastListFragment) instanceof BroadcastListFragment);
    }

    /** What the call player was asked to play (QueueVoicePlayerManager posts each voice it plays). */
    public static class PlayedVoices {
        public final List<String> voices = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onVoice(QueueVoiceData data) {
            voices.add(data.voice);
        }
    }

    /**
     * horai_merchant://usertakenum: 2 guests take a number (small table "A"); the queue screen lists it; its call
     * button hands the call to the call player, which plays its chime and then the number's clips, and the ticket keeps
 * its call time.
     */
    @Test
    public void aTakenNumberShowsInTheQueueAndItsCallIsPlayed() throws Exception {
        ShadowLooper.idleMainLooper();
        PlayedVoices played = new PlayedVoices();
        EventBus.getDefault().register(played);
        try {
            QueueInfo taken = takeANumber();

            Intent queueRoute = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://queue"));
            HoraiQueueActivity queue = Robolectric.buildActivity(HoraiQueueActivity.class, queueRoute).setup().visible().get();
            ShadowLooper.idleMainLooper();
            // the "all" tab's list: its header, then the taken number's row
            android.support.v7.widget.RecyclerView list = null;
            for (android.support.v7.widget.RecyclerView candidate : lists(queue.getWindow().getDecorView(), new ArrayList<>())) {
                if (list == null && candidate.getId() == com.dianping.horai.common.R.id.queueList && candidate.getAdapter().getItemCount() >= 2) {
                    list = candidate;
                }
            }
            assertNotNull("the queue lists the taken number", list);
            android.support.v7.widget.RecyclerView.Adapter adapter = list.getAdapter();
            android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(1));
            adapter.bindViewHolder(holder, 1);
            View row = holder.itemView;
            String shown = ((TextView) row.findViewById(com.dianping.horai.common.R.id.num)).getText().toString();
            assertTrue(shown, shown.startsWith("A"));
            assertEquals("2人", ((TextView) row.findViewById(com.dianping.horai.common.R.id.peopleCount)).getText().toString());
            row.findViewById(com.dianping.horai.common.R.id.callNum).performClick();
            // the call player starts the call with its chime ("*"), then plays the number's clips: a pause, the
            // table's letter, each digit, and the closing clip
            for (int i = 0; i < 200 && played.voices.size() < 2; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            String number = com.dianping.horai.utils.BusinessUtilKt.numberFormat(taken.num).replaceAll("(.)", "!$1");
            assertEquals(java.util.Arrays.asList("*", "%!A" + number + "!Z"), played.voices);
            for (int i = 0; i < 200 && QueueDataService.getInstance().queryQueueInfo(taken.orderViewId).callTime == 0; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            assertTrue(QueueDataService.getInstance().queryQueueInfo(taken.orderViewId).callTime > 0);
        } finally {
            EventBus.getDefault().unregister(played);
        }
    }

    private static QueueInfo takeANumber() {
        return takeANumber(2, "A");
    }

    private static QueueInfo takeANumber(int people, String table) {
        return takeANumber(people, table, 0, 0);
    }

    /** At the take-number screen (horai_merchant://usertakenum) a party takes a number at its table type (2 guests: "A"). */
    private static QueueInfo takeANumber(int people, String table, int startNum, int skipNum) {
        OQWShopInfoAllResponse shop = new OQWShopInfoAllResponse();
        shop.statusCode = 2000;
        shop.oQWShopInfoDetail = new OQWShopInfoDetail();
        shop.oQWShopInfoDetail.shopId = 1;
        shop.oQWShopConfigDetail = new OQWShopConfigDetail();
        shop.oQWShopConfigDetail.callNumberTimes = 1;
        shop.oQWShopConfigDetail.queueStartNum = startNum;
        shop.oQWShopConfigDetail.queueSkipNum = skipNum;
        ShopConfigManager.getInstance().saveShopConfig(shop);
        TableDataService.getInstance().updateTableList(new DefaultSettings().getDefaultTableTypeInfoList());
        Intent take = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://usertakenum"));
        take.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(take, 0);
        assertEquals(UserTakeNumActivity.class.getName(), target.activityInfo.name);
        UserTakeNumActivity kiosk = Robolectric.buildActivity(UserTakeNumActivity.class, take).setup().get();
        ShadowLooper.idleMainLooper();
        EditText guests = kiosk.findViewById(com.dianping.horai.common.R.id.people_num_edit);
        guests.setText(String.valueOf(people));
        kiosk.findViewById(com.dianping.horai.common.R.id.submitCallBtn).performClick();
        ShadowLooper.idleMainLooper();
        QueueInfo taken = null;
        for (QueueInfo info : QueueDataService.getInstance().getAllInQueueList()) {
            if (info.peopleCount == people && table.equals(info.flag)) {
                taken = info;
            }
        }
        assertNotNull("the taken number is stored in the queue", taken);
        return taken;
    }

    /** With numbers starting at 44 and the digit 4 skipped, the next number taken is 55: no number holds a 4. */
    @Test
    public void aTakenNumberSkipsTheSkippedDigit() {
        ShadowLooper.idleMainLooper();
        takeANumber(2, "A", 44, 4);
        List<Integer> numbers = new ArrayList<>();
        for (QueueInfo info : QueueDataService.getInstance().getAllInQueueList()) {
            if ("A".equals(info.flag)) {
                numbers.add(info.num);
            }
        }
        assertTrue(numbers.toString(), numbers.contains(55) && !numbers.contains(54));
    }

    /** The queue screen seats one taken number (repast) and passes another (skip): they are stored as 5 and 6. */
    @Test
    public void theQueueSeatsOneNumberAndPassesAnother() throws Exception {
        ShadowLooper.idleMainLooper();
        QueueInfo seated = takeANumber(3, "B");
        QueueInfo passed = takeANumber(7, "C");
        HoraiQueueActivity queue = Robolectric.buildActivity(HoraiQueueActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://queue"))).setup().visible().get();
        ShadowLooper.idleMainLooper();
        java.util.Map<String, View> rows = new java.util.HashMap<>();
        for (android.support.v7.widget.RecyclerView list : lists(queue.getWindow().getDecorView(), new ArrayList<>())) {
            android.support.v7.widget.RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; list.getId() == com.dianping.horai.common.R.id.queueList && i < adapter.getItemCount(); i++) {
                android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                TextView num = holder.itemView.findViewById(com.dianping.horai.common.R.id.num);
                if (num != null) {
                    rows.put(num.getText().toString(), holder.itemView);
                }
            }
        }
        rows.get("B" + com.dianping.horai.utils.BusinessUtilKt.numberFormat(seated.num)).findViewById(com.dianping.horai.common.R.id.repast).performClick();
        rows.get("C" + com.dianping.horai.utils.BusinessUtilKt.numberFormat(passed.num)).findViewById(com.dianping.horai.common.R.id.skipNum).performClick();
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        com.dianping.horai.utils.ThreadUtils.post(done::countDown);
        assertTrue(done.await(10, java.util.concurrent.TimeUnit.SECONDS));
        assertEquals(5, QueueDataService.getInstance().queryQueueInfo(seated.orderViewId).status);
        assertEquals(6, QueueDataService.getInstance().queryQueueInfo(passed.orderViewId).status);
    }

    /** horai_merchant://queuehd: its search box opens horai_merchant://searchbox, which finds a taken number by its number. */
    @Test
    public void theHdQueueSearchBoxFindsATakenNumber() {
        ShadowLooper.idleMainLooper();
        QueueInfo taken = takeANumber();
        Intent hdRoute = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://queuehd"));
        hdRoute.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(HoraiQueueHDActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(hdRoute, 0).activityInfo.name);
        HoraiQueueHDActivity hd = Robolectric.buildActivity(HoraiQueueHDActivity.class, hdRoute).setup().get();
        ShadowLooper.idleMainLooper();
        hd.findViewById(com.dianping.horai.common.R.id.searchBox).performClick();
        Intent search = StartedActivities.next();
        assertNotNull("the search box did not open", search);
        assertEquals(SearchBoxActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(search, 0).activityInfo.name);
        SearchBoxActivity box = Robolectric.buildActivity(SearchBoxActivity.class, search).setup().get();
        String number = com.dianping.horai.utils.BusinessUtilKt.numberFormat(taken.num);
        ((EditText) box.findViewById(com.dianping.horai.common.R.id.searchPhoneNum)).setText(number);
        TextView action = box.findViewById(com.dianping.horai.common.R.id.searchOperBtn);
        action.performClick();
        assertEquals("取消", action.getText().toString());
        android.support.v7.widget.RecyclerView rows = box.findViewById(com.dianping.horai.common.R.id.searchBoxRecyclerView);
        android.support.v7.widget.RecyclerView.Adapter adapter = rows.getAdapter();
        assertTrue(adapter.getItemCount() >= 1);
        android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals("A" + number, ((TextView) holder.itemView.findViewById(com.dianping.horai.common.R.id.search_box_table_no)).getText().toString());
    }

    /** A table type turned off after the table cache was emptied is saved with the shop's other table types. */
    @Test
    public void aTableChangedAfterTheCacheIsEmptiedKeepsTheOtherTables() {
        ShadowLooper.idleMainLooper();
        ShopConfigManager.getInstance().setTableList(new DefaultSettings().getDefaultTableTypeInfoList());
        TableDataService.getInstance().clear();
        TableDataService.getInstance().updateTable(new TableTypeInfo(5, 8, "大桌", "C", 3, 0));
        List<TableTypeInfo> stored = ShopConfigManager.getInstance().getTableList();
        assertEquals(5, stored.size());
        assertEquals(0, stored.get(2).status);
        ShopConfigManager.getInstance().setTableList(new DefaultSettings().getDefaultTableTypeInfoList());
    }

    /** horai_merchant://guide: its start opens the steps; the pad mode chosen, next leads on to the table setup step. */
    @Test
    public void theGuideLeadsFromTheModeToTheTableSetup() {
        ShadowLooper.idleMainLooper();
        int mode = LocalConfigManager.INSTANCE.getScreenConfig();
        try {
            Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://guide"));
            route.setPackage(RuntimeEnvironment.getApplication().getPackageName());
            assertEquals(GuideActivity.class.getName(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0).activityInfo.name);
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, route).setup().get();
            guide.findViewById(com.dianping.horai.common.R.id.startStep).performClick();
            assertTrue(guide.isFinishing());
            Intent steps = StartedActivities.next();
            assertNotNull("the guide's steps did not open", steps);
            assertEquals(GuideStepActivity.class.getName(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(steps, 0).activityInfo.name);
            GuideStepActivity step = Robolectric.buildActivity(GuideStepActivity.class, steps).setup().get();
            ShadowLooper.idleMainLooper();
            step.findViewById(com.dianping.horai.common.R.id.tableMode).performClick();
            step.findViewById(com.dianping.horai.common.R.id.nextStepBtn).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(step.getSupportFragmentManager().findFragmentById(com.dianping.horai.common.R.id.fragmentContainer) instanceof GuideDeskSettingFragment);
            assertEquals(AppConstants.CallNumType.getPadMode(), LocalConfigManager.INSTANCE.getScreenConfig());
        } finally {
            LocalConfigManager.INSTANCE.setScreenConfig(mode);
        }
    }

    private static List<android.support.v7.widget.RecyclerView> lists(View view, List<android.support.v7.widget.RecyclerView> found) {
        if (view instanceof android.support.v7.widget.RecyclerView) {
            found.add((android.support.v7.widget.RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
