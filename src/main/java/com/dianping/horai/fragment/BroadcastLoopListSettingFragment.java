/*
 * Runs the settings screen for the looping store broadcast. It lists the BroadcastInfo rows loaded
 * from the local DAO and lets the user mark which ones loop, preview one, pick loop or single-play
 * mode with a repeat interval, and open pages that add new broadcasts. Each selection or mode
 * change is applied at once: per-entry flags are written to the DAO, mode and interval are written
 * into the shared broadcast config object, and saveSettings sends the list with both values to the
 * server, posting a BroadcastChangeEvent when the status is 2000. onBaseCreateView must fill the
 * static interval table before onBaseViewCreated reads it, and onStop detaches the player listener
 * and resaves the config.
 */
package com.dianping.horai.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.dataservice.mapi.MApiListener;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.horai.adapter.BroadcastLoopListSettingAdapter;
import com.dianping.horai.common.R;
import com.dianping.horai.constants.BroadcastChangeEvent;
import com.dianping.horai.manager.OfflineResourceManger;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.mapimodel.OQWResponse;
import com.dianping.horai.model.BroadcastInfo;
import com.dianping.horai.model.BroadcastInterval;
import com.dianping.horai.sound.broadcastplayer.OnPlayingListener;
import com.dianping.horai.sound.broadcastplayer.BroadcastPlayer;
import com.dianping.horai.utils.DeviceUtils;
import com.dianping.horai.utils.PageTracker;
import com.dianping.horai.utils.RequestUtils;
import com.dianping.horai.view.SelectBroadcastTypeDialog;
import com.dianping.model.SimpleMsg;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Overrides the HoraiBaseFragment hooks onBaseCreateView, onBaseViewCreated and initActionBar. The
 * view fields stay null until onBaseViewCreated assigns them, so the click listeners and
 * updatePlayModeViews that use them can only run after that point.
 */
public class BroadcastLoopListSettingFragment extends HoraiBaseFragment {
    /**
     * Patch hook read by each method's PatchProxy.isSupport check; each anonymous class below
     * declares its own copy for its own methods.
     */
    public static ChangeQuickRedirect patchRedirect;
    private RecyclerView voiceListView;
    private TextView addNewVoiceView;
    private TextView startPlayView;
    private TextView playLoopView;
    private TextView playOnceView;
    private View repeatIntervalLayout;
    private TextView repeatIntervalView;
    /**
     * Interval choices, shared by every instance because the list is static. initIntervals clears
     * and refills it in a fixed order, so a position stored in intervalIndex or offered by the
     * dialog always points at the same time value.
     */
    private static List<BroadcastInterval> intervals = new ArrayList<>();
    /**
     * Position in intervals of the current repeat interval. It starts at 4, the 5s entry, and
     * keeps that value when no table entry matches the configured repeatInterval.
     */
    private int intervalIndex = 4;

    /**
     * Entries shown by the adapter. onBaseViewCreated replaces this list with the DAO result, and
     * the selection callbacks then change that same list object in place and write it back.
     */
    private List<BroadcastInfo> broadcastInfos = new ArrayList<>();
    private BroadcastLoopListSettingAdapter adapter;
    /**
     * Holds the most recent request built by saveSettings; each call overwrites it.
     */
    private MApiRequest<OQWResponse> request;

    public BroadcastLoopListSettingFragment() {
        // Every method starts with this check: when PatchProxy.isSupport reports a replacement,
        // accessDispatch runs that replacement and the body below is skipped, with the dispatched
        // value returned where the method has a result.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0f35c53190156a9279c12af642605ad7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0f35c53190156a9279c12af642605ad7");
        }
    }

    @Override
    public View onBaseCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "2e46e9985dc8769553502885099dbcb3", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "2e46e9985dc8769553502885099dbcb3");
        }
        // The interval table is filled here, before inflation, because onBaseViewCreated reads
        // intervals both to find intervalIndex and to build the repeat label.
        initIntervals();
        // attachToRoot is false, as a fragment view needs, because the returned view is added to
        // the container by the caller.
        return inflater.inflate(R.layout.fragment_broadcastlooplist_setting_layout, container, false);
    }

    /**
     * The lint suppression covers the repeat label, which is built by joining a fixed prefix and
     * an interval name.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBaseViewCreated(View root, @android.support.annotation.Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{root, savedInstanceState}, this, patchRedirect, false, "b1ad907c5d37a493cb11d90817124df7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{root, savedInstanceState}, this, patchRedirect, false, "b1ad907c5d37a493cb11d90817124df7");
            return;
        }
        // The base class runs its own setup first, before the views are looked up.
        super.onBaseViewCreated(root, savedInstanceState);
        addNewVoiceView = root.findViewById(R.id.addNewVoice);
        voiceListView = root.findViewById(R.id.voiceListView);
        playLoopView = root.findViewById(R.id.playLoop);
        playOnceView = root.findViewById(R.id.playOnce);
        repeatIntervalLayout = root.findViewById(R.id.repeatIntervalLayout);
        repeatIntervalView = root.findViewById(R.id.repeatIntervalView);
        startPlayView = root.findViewById(R.id.startPlay);

        // Loads every saved broadcast. The adapter, the select-all count, the save button check
        // and the save request all work on this one list.
        broadcastInfos = DeviceUtils.getBroadcastInfoDao().loadAll();

        // Nested scrolling is turned off so the list scrolls together with its parent instead of
        // on its own.
        voiceListView.setNestedScrollingEnabled(false);
        adapter = new BroadcastLoopListSettingAdapter(broadcastInfos);
        // The adapter reports three actions: preview one entry, toggle one entry's loop flag, and
        // toggle all of them.
        adapter.setItemClickListener(new BroadcastLoopListSettingAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            // Previews one entry. The shared playerCallback offers a download when TTS audio is
            // missing and shows playback errors as a toast.
            @Override
            public void onPlay(@NotNull BroadcastInfo info) {

                if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, "ae79d68ba79e41477c76f4d63ffeb971", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, "ae79d68ba79e41477c76f4d63ffeb971");
                    return;
                }
                // Callbacks can arrive after the fragment has left its activity, so each one stops
                // when the activity is gone or finishing, or when the fragment is detached.
                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                    return;
                }
                BroadcastPlayer.getInstance().playSingleOne(info, playerCallback);
            }

            // Flips the loop flag of the clicked entry, writes the list back, recomputes the
            // select-all state and then sends the new selection to the server.
            @Override
            public void onSelect(@NotNull BroadcastInfo info) {
                if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, "1fb9fd1c9bf828661996797a79ac51b9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, "1fb9fd1c9bf828661996797a79ac51b9");
                    return;
                }
                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                    return;
                }
                // Stops any playback before the set of looping entries changes.
                BroadcastPlayer.getInstance().stopAll();
                if (broadcastInfos.isEmpty()) {
                    return;
                }
                // Only the first entry whose id equals the clicked one is toggled, and null
                // entries are skipped. getId is compared with equals, so non-null entries need a
                // non-null id.
                for (BroadcastInfo broadcastInfo : broadcastInfos) {
                    if (broadcastInfo != null && broadcastInfo.getId().equals(info.getId())) {
                        broadcastInfo.setLooping(!broadcastInfo.getIsLooping());
                        break;
                    }
                }
                // Writes the whole list in one transaction, not just the toggled row.
                DeviceUtils.getBroadcastInfoDao().insertOrReplaceInTx(broadcastInfos);
                adapter.notifyDataSetChanged();
                // Counts looping entries to derive the select-all flag. With 3 entries of which 2
                // loop, switching on the third makes num 3, which equals size, so the adapter is
                // told that all are selected. A null entry counts toward size but never toward
                // num, so it keeps the flag false.
                int num = 0;
                for (BroadcastInfo broadcastInfo : broadcastInfos) {
                    if (broadcastInfo != null && broadcastInfo.isLooping) {
                        num++;
                    }
                }
                if (num == broadcastInfos.size()) {
                    adapter.setAllSelected(true);
                } else {
                    adapter.setAllSelected(false);
                }
                adapter.notifyDataSetChanged();
                // Sends the new selection along with the current mode and interval.
                saveSettings();
            }

            // Applies the inverse of the incoming flag to every non-null entry: passing true
            // clears every loop flag, and passing false sets every loop flag.
            @Override
            public void onSelectAll(boolean isEdit) {
                if (PatchProxy.isSupport(new Object[]{new Byte(isEdit ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "2b408fba0da8a478bc82326a0201e038", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(isEdit ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "2b408fba0da8a478bc82326a0201e038");
                    return;
                }
                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                    return;
                }
                boolean edit = !isEdit;
                BroadcastPlayer.getInstance().stopAll();
                if (broadcastInfos.isEmpty()) {
                    return;
                }
                for (BroadcastInfo broadcastInfo : broadcastInfos) {
                    if (broadcastInfo != null) {
                        broadcastInfo.setLooping(edit);
                    }
                }
                // Writes the updated flags back before the adapter is refreshed, so the stored
                // rows match what the list shows.
                DeviceUtils.getBroadcastInfoDao().insertOrReplaceInTx(broadcastInfos);
                adapter.setAllSelected(edit);
                // The adapter gets the same list back, with the new select-all flag already set.
                adapter.setData(broadcastInfos);
                adapter.notifyDataSetChanged();
                saveSettings();
            }
        });

        voiceListView.setAdapter(adapter);

        // Scans the whole table for the configured repeatInterval. The times are unique, so at
        // most one index matches. With repeatInterval 60 the loop ends with intervalIndex 10, the
        // 1min entry.
        for (int i = 0; i < intervals.size(); i++) {
            BroadcastInterval interval = intervals.get(i);
            if (interval != null && interval.getTime() == ShopConfigManager.getInstance().getBroadcastConfig().repeatInterval) {
                this.intervalIndex = i;
            }
        }
        // repeat: 1 = loop playback, 0 = play once
        if (ShopConfigManager.getInstance().getBroadcastConfig().repeat == 1) {
            // The label is the fixed prefix followed by the interval name; for example, index 4
            // gives the prefix plus 5s.
            repeatIntervalView.setText("每间隔" + intervals.get(intervalIndex).getName());
            playLoopView.setSelected(true);
            playOnceView.setSelected(false);
        } else {
            playLoopView.setSelected(false);
            playOnceView.setSelected(true);
        }
        // Sets the check icons, the visibility of the interval row and the repeat value to match
        // the selection made just above. This also calls saveSettings, so opening the page sends
        // one save request.
        updatePlayModeViews();

        // Both mode options share one listener, which flips the mode whichever option was clicked.
        playLoopView.setOnClickListener(playModeClickListener);
        playOnceView.setOnClickListener(playModeClickListener);
        // The interval row is only visible in loop mode, and a tap on it opens the interval
        // chooser.
        repeatIntervalLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "59908389af4d41c3e78fba7cf40d7844", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "59908389af4d41c3e78fba7cf40d7844");
                    return;
                }
                showIntervalDialog();
            }
        });
        // Opens the dialog that chooses between adding a text broadcast and adding a voice
        // broadcast.
        addNewVoiceView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "d1090d029fbb3cadeda3081a14b8fc0b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "d1090d029fbb3cadeda3081a14b8fc0b");
                    return;
                }
                showAddDialog();
            }
        });
        // Selections are already saved as they change, so this button only checks that something
        // loops and then closes the page.
        startPlayView.setText("保存设置");
        startPlayView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "b5c7b7a75b8ed3f70381cec9f9d132e8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "b5c7b7a75b8ed3f70381cec9f9d132e8");
                    return;
                }
                // Refuses to close while no entry loops and shows a prompt instead.
                if (getLoopingBroadcasts().isEmpty()) {
                    shortToast("请至少选择一个语音广播");
                    return;
                }

                callFinish();
            }
        });
    }

    /**
     * Builds a new list of the entries whose isLooping field is set, in list order. An empty
     * result blocks the save button.
     */
    private List<BroadcastInfo> getLoopingBroadcasts() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d5a685dc880eecab90fb86dd4264de50", 4611686018427387904L)) {
            return (List<BroadcastInfo>) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d5a685dc880eecab90fb86dd4264de50");
        }
        List<BroadcastInfo> loopingBroadcasts = new ArrayList<>();
        for (BroadcastInfo info : broadcastInfos) {
            if (info.isLooping) {
                loopingBroadcasts.add(info);
            }
        }
        return loopingBroadcasts;
    }

    /**
     * Shows a single-choice list of every interval name, with the current intervalIndex
     * preselected.
     */
    private void showIntervalDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5bde4219ca13f99b97d0148a36bce59c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5bde4219ca13f99b97d0148a36bce59c");
            return;
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        // Item positions match intervals, so the which index passed to the click handler can be
        // used straight on the table.
        String[] items = new String[intervals.size()];
        for (int i = 0; i < intervals.size(); i++) {
            items[i] = intervals.get(i).getName();
        }
        // A pick updates the label and the configured interval and forces repeat to 1. That
        // matches the screen, because the interval row can only be reached while loop mode is
        // shown.
        builder.setSingleChoiceItems(items, intervalIndex, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "c1f0f6497cb3a26dc3395946cd4e61fa", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "c1f0f6497cb3a26dc3395946cd4e61fa");
                    return;
                }
                // Stops playback so the old interval does not keep running.
                BroadcastPlayer.getInstance().stopAll();
                intervalIndex = which;
                repeatIntervalView.setText("每间隔" + intervals.get(intervalIndex).getName());
                // The config stores the table's time value; picking row 11, for example, stores
                // 120, the 2min entry.
                ShopConfigManager.getInstance().getBroadcastConfig().repeatInterval = intervals.get(intervalIndex).getTime();
                ShopConfigManager.getInstance().getBroadcastConfig().repeat = 1;
                // Saves before the dialog closes, sending the new interval with the current list.
                saveSettings();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Takes everything from playLoopView's selected state. In loop mode it shows the interval row,
     * puts the checked icon on the loop option and sets repeat to 1. Otherwise it hides the row,
     * moves the checked icon to the single-play option and sets repeat to 0. It then saves, so
     * each mode switch sends a request.
     */
    private void updatePlayModeViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b9945cb3bb7be422fbe7b3ac2db97f32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b9945cb3bb7be422fbe7b3ac2db97f32");
            return;
        }
        if (playLoopView.isSelected()) {
            repeatIntervalLayout.setVisibility(View.VISIBLE);
            playOnceView.setSelected(false);
            playLoopView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.table_checkbox_checked, 0, 0, 0);
            playOnceView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.table_checkbox_unchecked, 0, 0, 0);
            // The shared config object is changed in place, and onStop later passes it to
            // resaveShopConfig.
            ShopConfigManager.getInstance().getBroadcastConfig().repeat = 1;
            // Refreshes the label from intervalIndex, which can have changed since the view was
            // created.
            repeatIntervalView.setText("每间隔" + intervals.get(intervalIndex).getName());
        } else {
            repeatIntervalLayout.setVisibility(View.GONE);
            playOnceView.setSelected(false);
            playLoopView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.table_checkbox_unchecked,
                    0, 0, 0);
            playOnceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.table_checkbox_checked, 0, 0, 0);
            ShopConfigManager.getInstance().getBroadcastConfig().repeat = 0;
        }
        saveSettings();
    }

    /**
     * The mode depends only on the current state, not on which view was clicked. A click on either
     * option moves the selection to the other one, even when the clicked option was already
     * selected.
     */
    private View.OnClickListener playModeClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "e2719dec45d36d86d516112309b13d74", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "e2719dec45d36d86d516112309b13d74");
                return;
            }
            if (playLoopView.isSelected()) {
                playLoopView.setSelected(false);
                playOnceView.setSelected(true);
            } else {
                playOnceView.setSelected(false);
                playLoopView.setSelected(true);
            }
            // Applies the new selection to icons, row visibility and config, then saves.
            updatePlayModeViews();
        }
    };

    @Override
    public void initActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "075ba02b1aae14b8f0ea18c7923c6acc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "075ba02b1aae14b8f0ea18c7923c6acc");
        } else {
            // Sets the action bar title to the store broadcast caption.
            addCustomActionbar("门店广播");
        }
    }

    /**
     * Offers two ways to add a broadcast: the first callback opens the editvoice page for a text
     * broadcast, and the second opens the uploadvoice page for a recorded voice. Each one logs its
     * click first.
     */
    private void showAddDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8f3e1a9536fe6acf538862a00ece88da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8f3e1a9536fe6acf538862a00ece88da");
            return;
        }
        SelectBroadcastTypeDialog dialog = new SelectBroadcastTypeDialog(getActivity());
        dialog.setOperateButton(new Function1<View, Unit>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Unit invoke(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "6dbb1f65865ba76b9977334aad13f6f0", 4611686018427387904L)) {
                    return (Unit) PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "6dbb1f65865ba76b9977334aad13f6f0");
                }
                // Inside the anonymous class, this is the Function1 instance, not the fragment,
                // and that instance is what gets passed to the tracker.
                PageTracker.trackClick(this, getPageName(), "new_text_broadcast_click");
                DeviceUtils.openPage(getActivity(), "editvoice");
                return null;
            }
        }, new Function1<View, Unit>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Unit invoke(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "117d19f5437ae799dfd17772a7fa7707", 4611686018427387904L)) {
                    return (Unit) PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "117d19f5437ae799dfd17772a7fa7707");
                }
                PageTracker.trackClick(this, getPageName(), "new_voice_broadcast_click");
                DeviceUtils.openPage(getActivity(), "uploadvoice");
                return null;
            }
        });
        dialog.show();
    }

    /**
     * Posts the current list and play settings to the server. The response only triggers an event
     * or a toast, and never changes local state.
     */
    private void saveSettings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a17aa906104675bbc2a845563265c226", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a17aa906104675bbc2a845563265c226");
            return;
        }
        // Sends every entry, non-looping ones included, with repeat and repeatInterval read from
        // the shared config at the moment of the call.
        request = RequestUtils.saveBroadcastSettings(broadcastInfos, ShopConfigManager.getInstance().getBroadcastConfig().repeat, ShopConfigManager.getInstance().getBroadcastConfig().repeatInterval, new MApiListener<OQWResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onRequestFinish(MApiRequest<OQWResponse> request, OQWResponse response) {
                if (PatchProxy.isSupport(new Object[]{request, response}, this, patchRedirect, false, "8b54453ac247a94a0b1302d8dc4ce8ad", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{request, response}, this, patchRedirect, false, "8b54453ac247a94a0b1302d8dc4ce8ad");
                    return;
                }
                // A response that arrives after the fragment has left its activity is dropped.
                if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Only status 2000 counts as success. A finished response with any other code is
                // ignored silently.
                if (response.statusCode == 2000) { //同步成功
                    // Posts the change event on the default bus for subscribers elsewhere in the
                    // app.
                    EventBus.getDefault().post(new BroadcastChangeEvent(true));
                }

            }

            @Override
            public void onRequestFailed(MApiRequest<OQWResponse> request, SimpleMsg simpleMsg) {
                if (PatchProxy.isSupport(new Object[]{request, simpleMsg}, this, patchRedirect, false, "4fc4154380300045dd963558feaf1ac3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{request, simpleMsg}, this, patchRedirect, false, "4fc4154380300045dd963558feaf1ac3");
                    return;
                }
                if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // A failed request shows a short failure toast and changes nothing locally.
                shortToast("保存失败");
            }
        });
    }

    /**
     * Player callback shared by the preview in onPlay and by playback after a download; onStop
     * clears the player's listener.
     */
    private OnPlayingListener<BroadcastInfo> playerCallback = new OnPlayingListener<BroadcastInfo>() {
        public static ChangeQuickRedirect patchRedirect;

        // Receives the entries whose TTS audio has to be downloaded before they can play, and
        // passes them to the download dialog.
        @Override
        public void onNeedDownloadTTSFile(List<BroadcastInfo> info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, "bd0564d2480da1cf471b8fd0e4b8377f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, "bd0564d2480da1cf471b8fd0e4b8377f");
                return;
            }
            if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                return;
            }
            showPlayDialog(info);
        }

        @Override
        public void onErrorWithMsg(String str) {
            if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, "706e0c87e53ca5375e694850dea150a3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, "706e0c87e53ca5375e694850dea150a3");
                return;
            }
            if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                return;
            }
            // Prepending an empty string turns a null message into the text null instead of
            // passing null to the toast.
            shortToast("" + str);
        }

        // Progress of playback is not shown on this screen.
        @Override
        public void onPlaying(BroadcastInfo info) {

        }
    };

    /**
     * Shows the voice download dialog for the given entries. Its two click callbacks only log
     * analytics, and its DownloadListener starts playback once the download is done.
     */
    private void showPlayDialog(final List<BroadcastInfo> info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, "d132df3c1490fa59c629ea3ab95934a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, "d132df3c1490fa59c629ea3ab95934a4");
            return;
        }
        // The first callback logs the download click and the second logs the cancel click, both
        // with the same source parameter.
        OfflineResourceManger.INSTANCE.showVoiceDialog(getActivity(), info, new Function1<View, Unit>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Unit invoke(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "5b6aa0c6d6f8ee16de9ac0e844794b62", 4611686018427387904L)) {
                    return (Unit) PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "5b6aa0c6d6f8ee16de9ac0e844794b62");
                }
                if (getActivity().isFinishing() || !isAdded()) {
                    return null;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("source", 1);
                PageTracker.trackClickWithParams(this, getPageName(), "voice_package_download_click", map);

                return null;
            }
        }, new Function1<View, Unit>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Unit invoke(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "8920c231ada8f86de8e1a4883dd769d9", 4611686018427387904L)) {
                    return (Unit) PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "8920c231ada8f86de8e1a4883dd769d9");
                }
                if (getActivity().isFinishing() || !isAdded()) {
                    return null;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("source", 1);
                PageTracker.trackClickWithParams(this, getPageName(), "cancel_click", map);
                return null;
            }
        }, new OfflineResourceManger.DownloadListener() {
            public static ChangeQuickRedirect patchRedirect;

            // After a download, one entry plays on its own, several entries play as a loop, and in
            // either case the page closes. An empty list plays nothing and leaves the page open.
            @Override
            public void onSuccess(long totalSize) {
                if (PatchProxy.isSupport(new Object[]{new Long(totalSize)}, this, patchRedirect, false, "64e8d09f9ba17ce3087744cecfed2a1f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(totalSize)}, this, patchRedirect, false, "64e8d09f9ba17ce3087744cecfed2a1f");
                    return;
                }
                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                    return;
                }

                if (info.size() == 1) {
                    BroadcastPlayer.getInstance().playSingleOne(info.get(0), playerCallback);
                    callFinish();
                } else if (info.size() > 1) {
                    BroadcastPlayer.getInstance().playBroadCastLoop(info, playerCallback);
                    callFinish();
                }
            }

            @Override
            public void onError(@Nullable String url) {
                if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "e786e41be3e5c5c19c1051e9efdccb5a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "e786e41be3e5c5c19c1051e9efdccb5a");
                    return;
                }
                // The failing url is shown as the toast text.
                shortToast(url);
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "6da5c1618313475e2edc83592ad191c7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "6da5c1618313475e2edc83592ad191c7");
                    return;
                }
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }

    /**
     * Page name that the click trackers above report this screen under.
     */
    public String getPageName() {
        return "broadcast_list_page";
    }

    /**
     * Clears the player listener so playback events stop reaching this fragment, then calls
     * resaveShopConfig on the config whose repeat and repeatInterval fields were changed in place.
     */
    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e1784894f02cd9490bafc6e7bb59c568", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e1784894f02cd9490bafc6e7bb59c568");
            return;
        }
        super.onStop();
        BroadcastPlayer.getInstance().setOnPlayListener(null);
        ShopConfigManager.getInstance().resaveShopConfig();
    }

    /**
     * Rebuilds the table of 19 entries in ascending order of time. The time value is stored in the
     * config and compared in onBaseViewCreated, and the name is the label shown. Clearing first
     * keeps a second view creation from appending duplicates to the static list.
     */
    private void initIntervals() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7e8d47d859ccc5f51026fb10b811d847", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7e8d47d859ccc5f51026fb10b811d847");
            return;
        }
        intervals.clear();
        intervals.add(new BroadcastInterval(1, "1s"));
        intervals.add(new BroadcastInterval(2, "2s"));
        intervals.add(new BroadcastInterval(3, "3s"));
        intervals.add(new BroadcastInterval(4, "4s"));
        intervals.add(new BroadcastInterval(5, "5s"));
        intervals.add(new BroadcastInterval(10, "10s"));
        intervals.add(new BroadcastInterval(15, "15s"));
        intervals.add(new BroadcastInterval(20, "20s"));
        intervals.add(new BroadcastInterval(25, "25s"));
        intervals.add(new BroadcastInterval(30, "30s"));
        intervals.add(new BroadcastInterval(60, "1min"));
        intervals.add(new BroadcastInterval(120, "2min"));
        intervals.add(new BroadcastInterval(300, "5min"));
        intervals.add(new BroadcastInterval(600, "10min"));
        intervals.add(new BroadcastInterval(1200, "20min"));
        intervals.add(new BroadcastInterval(1800, "30min"));
        intervals.add(new BroadcastInterval(2400, "40min"));
        intervals.add(new BroadcastInterval(3000, "50min"));
        intervals.add(new BroadcastInterval(3600, "60min"));
    }
}
