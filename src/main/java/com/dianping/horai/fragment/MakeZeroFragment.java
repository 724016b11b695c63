/*
 * Lets the user turn automatic queue-number reset on or off and choose up to two daily reset
 * times, then sends the result to the server. On view creation it copies the shop's stored reset
 * config into a working config and a mutable list of "HH:mm" strings. The switch, the add button,
 * the per-row select and delete callbacks and the time-picker dialogs all edit that shared state,
 * and each change redraws the screen through showEmptyView or showTimeList. Saving starts from the
 * action bar: it writes the list back into the working config and posts it as JSON. Only on a
 * success status is the config stored in ShopConfigManager and MakeZeroService told to update.
 * Every method first asks PatchProxy whether a redirect supports it; if one does, the call is
 * dispatched there and the method's own body is skipped.
 */
package com.dianping.horai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.dataservice.mapi.BasicMApiRequest;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.ModelRequestHandler;
import com.dianping.horai.common.R;
import com.dianping.horai.common.event.PasswordStateEvent;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.mapimodel.OQWResponse;
import com.dianping.horai.mapimodel.QueueOrderAutoResetConfig;
import com.dianping.horai.service.MakeZeroService;
import com.dianping.horai.utils.DeviceUtils;
import com.dianping.horai.utils.RequestExecutor;
import com.dianping.horai.view.SelectTimeItemView;
import com.dianping.horai.view.SwitchView;
import com.dianping.horai.view.ToastUtils2;
import com.dianping.horai.view.TimePickerDialog;
import com.dianping.model.SimpleMsg;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the editing state for one screen: the view references found in onBaseViewCreated, the
 * working config and the time list. All of these must be set before any listener or show method
 * runs.
 */
public class MakeZeroFragment extends HoraiBaseFragment {
    /**
     * Static redirect checked by every PatchProxy guard in this class; each anonymous listener
     * declares its own separate field.
     */
    public static ChangeQuickRedirect patchRedirect;

    private View infoContainer;
    private SwitchView autoResetSwitch;
    private ViewGroup timeContainer;
    private View addTimeView;
    private View addTimeDescView;

    /**
     * Working copy changed by the switch callbacks. Its resetTimes is refreshed from timeList only
     * in saveConfig, so between saves it can still hold the array read at start.
     */
    private QueueOrderAutoResetConfig resetConfig;
    /**
     * Ordered reset times as "HH:mm" strings. A time's position in this list is the index passed
     * to the row callbacks, editTime and removeTime.
     */
    private ArrayList<String> timeList;

    @Override
    public View onBaseCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "72024489348affe7b249314b7c5da0e3", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "72024489348affe7b249314b7c5da0e3");
        }
        // Inflated with attachToRoot false, because the fragment framework adds the returned view
        // to the container itself.
        return inflater.inflate(R.layout.fragment_make_zero_layout, container, false);
    }

    @Override
    public void onBaseViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "fa3bb2c489b012dd5d6c8d26db6dd4c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "fa3bb2c489b012dd5d6c8d26db6dd4c6");
            return;
        }
        // Views are looked up once here. The show methods and listeners read these fields, so they
        // must not run before this method has finished.
        autoResetSwitch = view.findViewById(R.id.switchButton);
        infoContainer = view.findViewById(R.id.infoContainer);
        timeContainer = view.findViewById(R.id.timeContainer);
        addTimeView = view.findViewById(R.id.addTime);
        addTimeDescView = view.findViewById(R.id.addTimeDesc);

        // Edit a copy; the stored config is only replaced after a successful save.
        QueueOrderAutoResetConfig config = ShopConfigManager.getInstance().getOrderAutoResetConfig();
        resetConfig = new QueueOrderAutoResetConfig();
        resetConfig.autoReset = config.autoReset;
        // The array reference is shared with the stored config but never written to: edits go to
        // timeList, and saveConfig assigns a fresh array.
        resetConfig.resetTimes = config.resetTimes;
        // A missing or empty list becomes a single "00:00" entry, so turning the switch on always
        // shows at least one row.
        if (resetConfig.resetTimes == null || resetConfig.resetTimes.length == 0) {
            resetConfig.resetTimes = new String[]{"00:00"};
        }
        // Arrays.asList returns a fixed-size view, so it is copied into an ArrayList to allow the
        // add and remove calls below.
        timeList = new ArrayList<>(Arrays.asList(resetConfig.resetTimes));

        autoResetSwitch.setOpened(resetConfig.autoReset);
        autoResetSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onToggleOff(@NotNull SwitchView v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "fdf23c814a4b4f6c43c0dbcf6eb07565", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "fdf23c814a4b4f6c43c0dbcf6eb07565");
                    return;
                }
                // Turning off only clears the flag and hides the rows. timeList keeps its entries,
                // so they reappear when the switch is turned on again, and they are still sent on
                // save with autoReset false.
                resetConfig.autoReset = false;
                autoResetSwitch.setOpened(false);
                showEmptyView();
            }

            @Override
            public void onToggleOn(@NotNull SwitchView v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "64acececfeb49f6ba5f5492b51862d77", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "64acececfeb49f6ba5f5492b51862d77");
                    return;
                }
                // Both callbacks set the switch explicitly, so the view matches the flag written
                // on the line before.
                resetConfig.autoReset = true;
                autoResetSwitch.setOpened(true);
                showTimeList();
            }
        });
        // Opens the picker for a new time; this button is visible only while fewer than two times
        // exist.
        addTimeView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "6b920adac5181707a7c32f79c766a402", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "6b920adac5181707a7c32f79c766a402");
                    return;
                }
                addTime();
            }
        });
        // Chooses the first panel from the loaded flag, the same way the toggle callbacks do.
        if (resetConfig.autoReset) {
            showTimeList();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void initActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "af5d2ee4368a82e17d516ba04eb0499b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "af5d2ee4368a82e17d516ba04eb0499b");
            return;
        }
        // On a pad only the save listener is passed and the second slot is null. Elsewhere a
        // second listener closes the screen through callFinish without saving. Both branches use
        // the same title text.
        if (DeviceUtils.isPad()) {
            addOperatorActionBar("排号自动归零", new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "4d67b3b5487525d03304f32c469b8071", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "4d67b3b5487525d03304f32c469b8071");
                        return;
                    }
                    saveConfig();
                }
            }, null);
        } else {
            addOperatorActionBar("排号自动归零", new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "b13732aaf6c9680231e2a200bda11b57", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "b13732aaf6c9680231e2a200bda11b57");
                        return;
                    }
                    saveConfig();
                }
            }, new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "66cb4618366ca9576a2fdbdb7889849e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "66cb4618366ca9576a2fdbdb7889849e");
                        return;
                    }
                    callFinish();
                }
            });
        }
    }

    private void showEmptyView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e3978bbc194622e772c1261085ae1027", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e3978bbc194622e772c1261085ae1027");
            return;
        }
        // Used while auto reset is off: shows the info panel and hides the time rows, the add
        // button and its description together.
        infoContainer.setVisibility(View.VISIBLE);
        timeContainer.setVisibility(View.GONE);
        addTimeView.setVisibility(View.GONE);
        addTimeDescView.setVisibility(View.GONE);
    }

    private void showTimeList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8343322062abda7a6ada5eab87e01c9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8343322062abda7a6ada5eab87e01c9d");
            return;
        }
        infoContainer.setVisibility(View.GONE);
        timeContainer.setVisibility(View.VISIBLE);
        addTimeDescView.setVisibility(View.VISIBLE);
        // At most two reset times can be configured.
        if (timeList.size() >= 2) {
            // With two times the add button is hidden. After removeTime drops one, the next redraw
            // shows it again. The cap is kept only through this button's visibility, since addTime
            // appends without checking the size.
            addTimeView.setVisibility(View.GONE);
        } else {
            addTimeView.setVisibility(View.VISIBLE);
        }

        // Rows are rebuilt from scratch on every call. Without clearing them first, each edit
        // would append a second copy of the whole list.
        timeContainer.removeAllViews();
        for (int i = 0; i < timeList.size(); i++) {
            SelectTimeItemView itemView = new SelectTimeItemView(getActivity());
            itemView.setISelect(new SelectTimeItemView.TimeSelectListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSelect(int p) {
                    if (PatchProxy.isSupport(new Object[]{p}, this, patchRedirect, false, "064bfcabf6a7906e456fb13f8380578c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{p}, this, patchRedirect, false, "064bfcabf6a7906e456fb13f8380578c");
                        return;
                    }
                    editTime(p);
                }

                @Override
                public void onDelete(int p) {
                    if (PatchProxy.isSupport(new Object[]{p}, this, patchRedirect, false, "7c838ab1d45dfe448cc561022d2aba82", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{p}, this, patchRedirect, false, "7c838ab1d45dfe448cc561022d2aba82");
                        return;
                    }
                    removeTime(p);
                }
            });
            // Each row gets its list index, which comes back as p in onSelect and onDelete.
            // Because every change triggers a full rebuild, these indexes stay in step with
            // timeList.
            itemView.setData(i, timeList.get(i));
            timeContainer.addView(itemView);
        }
    }

    private void removeTime(int p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, patchRedirect, false, "081df490ef97f01d1eb78943fa0813b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{p}, this, patchRedirect, false, "081df490ef97f01d1eb78943fa0813b5");
            return;
        }
        // An index that is no longer in timeList is ignored instead of throwing.
        if (p < 0 || p >= timeList.size()) {
            return;
        }
        // Removing shifts later entries down. For example, deleting index 0 of ["08:00","20:00"]
        // leaves ["20:00"], and the redraw numbers it as row 0.
        timeList.remove(p);
        showTimeList();
    }

    private void editTime(final int p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, patchRedirect, false, "76dd63a93dcce445bb4a951753c01e63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{p}, this, patchRedirect, false, "76dd63a93dcce445bb4a951753c01e63");
            return;
        }
        // Same bounds guard as removeTime, so a stale row index never reaches timeList.get.
        if (p < 0 || p >= timeList.size()) {
            return;
        }
        // The dialog opens on the current value at p. Its callback captures p, so it replaces the
        // entry that was tapped.
        final TimePickerDialog dialog = new TimePickerDialog(getActivity());
        dialog.setTimeChange(new TimePickerDialog.ITimeChange() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void timeChange(int hours, int mins) {
                if (PatchProxy.isSupport(new Object[]{hours, mins}, this, patchRedirect, false, "9ce7865d7fc763bdef1b4067a7e12d1e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{hours, mins}, this, patchRedirect, false, "9ce7865d7fc763bdef1b4067a7e12d1e");
                    return;
                }
                dialog.dismiss();
                // Replaces the entry in place, so the list keeps its order and size.
                timeList.set(p, formatTime(hours, mins));
                showTimeList();
            }
        }, timeList.get(p));
        dialog.show();
    }

    // Formats the time as HH:mm.
    private String formatTime(int hours, int mins) {
        if (PatchProxy.isSupport(new Object[]{hours, mins}, this, patchRedirect, false, "22825468787c0fef68d0b9d9295704ca", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{hours, mins}, this, patchRedirect, false, "22825468787c0fef68d0b9d9295704ca");
        }
        StringBuilder builder = new StringBuilder();
        // Values below 10 get a leading zero. For example, hours 9 and mins 5 give "09:05", while
        // hours 14 and mins 30 give "14:30".
        if (hours < 10) {
            builder.append("0");
            builder.append(hours);
        } else {
            builder.append(hours);
        }
        builder.append(":");

        if (mins < 10) {
            builder.append("0");
            builder.append(mins);
        } else {
            builder.append(mins);
        }
        return builder.toString();
    }

    private void addTime() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8325540daedb1cd2a5dd5fe75eca7d32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8325540daedb1cd2a5dd5fe75eca7d32");
            return;
        }
        // New times start at "00:00" in the picker and are appended at the end. A time equal to an
        // existing one is not rejected, and the list is not sorted.
        final TimePickerDialog dialog = new TimePickerDialog(getActivity());
        dialog.setTimeChange(new TimePickerDialog.ITimeChange() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void timeChange(int hours, int mins) {
                if (PatchProxy.isSupport(new Object[]{hours, mins}, this, patchRedirect, false, "3d0044e36bec126de5af18bbafb6d916", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{hours, mins}, this, patchRedirect, false, "3d0044e36bec126de5af18bbafb6d916");
                    return;
                }
                dialog.dismiss();
                // Appending grows the list, and the redraw then hides the add button once the size
                // reaches two.
                timeList.add(formatTime(hours, mins));
                showTimeList();
            }
        }, "00:00");
        dialog.show();
    }

    private void saveConfig() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b75920e85ac0dba6c3092ef68c9707ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b75920e85ac0dba6c3092ef68c9707ef");
            return;
        }
        // timeList is copied into the working config only here, so the JSON sent matches the rows
        // on screen at save time.
        resetConfig.resetTimes = timeList.toArray(new String[timeList.size()]);
        // The whole working config, including autoReset, is serialized with Gson into one form
        // parameter next to a fixed operation type.
        MApiRequest request = BasicMApiRequest.mapiPost(
                "http://mapi.service.example/mapi/queue/updateshopconfig.oqw",
                OQWResponse.DECODER,
                "operatetype", "1100",
                "queueresetconfig", HoraiInitApp.getGson().toJson(resetConfig));
        RequestExecutor.getInstance().exec(request, new ModelRequestHandler<OQWResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onRequestFinish(MApiRequest<OQWResponse> request, OQWResponse response) {
                if (PatchProxy.isSupport(new Object[]{request, response}, this, patchRedirect, false, "a13450ce96b2752f5ef8e7f48bc0f52b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{request, response}, this, patchRedirect, false, "a13450ce96b2752f5ef8e7f48bc0f52b");
                    return;
                }
                // The reply can arrive after the fragment has been detached. Without this check,
                // getActivity() would be null for the toast and the finish calls below.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                // Only statusCode 2000 counts as success. A null response or any other status shows
                // the failure toast, and the edited config is not stored in ShopConfigManager.
                if (response != null && response.statusCode == 2000) {
                    ToastUtils2.show(getActivity(), "保存成功");
                    // The working config is stored first, and MakeZeroService is told to update
                    // afterwards. If the save fails, the stored config keeps its earlier values.
                    ShopConfigManager.getInstance().setOrderAutoResetConfig(resetConfig);
                    MakeZeroService.getInstance().updateInfo();
                    // On a pad the screen stays open and a PasswordStateEvent is posted on the
                    // default EventBus; on other devices the screen closes.
                    if (DeviceUtils.isPad()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new PasswordStateEvent());
                    } else {
                        callFinish();
                    }

                } else {
                    ToastUtils2.show(getActivity(), "保存失败，请重试");
                }

            }

            @Override
            public void onRequestFailed(MApiRequest<OQWResponse> request, SimpleMsg simpleMsg) {
                if (PatchProxy.isSupport(new Object[]{request, simpleMsg}, this, patchRedirect, false, "344e7785fb94f8762cc1b2bb140fbae7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{request, simpleMsg}, this, patchRedirect, false, "344e7785fb94f8762cc1b2bb140fbae7");
                    return;
                }
                // Same detach check as in onRequestFinish, so no toast is shown on a fragment that
                // is gone.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                // Transport failures show the same retry toast as a bad status. Nothing is stored,
                // and the edited rows stay on screen for another attempt.
                ToastUtils2.show(getActivity(), "保存失败，请重试");
            }
        });

        // Passes the running request to the base class's addAutoAbortRequest after execution has
        // started.
        addAutoAbortRequest(request);
    }


}
