/*
 * Shows and saves a shop's skip-and-delay table count. A switch turns the feature on or off, and a
 * row opens a single-choice dialog of counts 1 to 10. The current count lives in skipCallNum,
 * seeded from ShopConfigManager's config when the view is created. Each change updates the views
 * at once, then sends the value through RequestUtils.updateSkipCallNum. A good response writes the
 * count into the shared config; a bad status or failed request reloads it from there and redraws
 * the switch, row and label. initDelayNumList must fill the lookup list before the views are
 * bound.
 */
package com.dianping.horai.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.dataservice.mapi.MApiListener;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.horai.common.R;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.mapimodel.OQWResponse;
import com.dianping.horai.model.SkipDelayTable;
import com.dianping.horai.sound.broadcastplayer.BroadcastPlayer;
import com.dianping.horai.utils.DeviceUtils;
import com.dianping.horai.utils.RequestUtils;
import com.dianping.horai.view.SwitchView;
import com.dianping.model.SimpleMsg;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SkipDelaySettingFragment extends HoraiBaseFragment {
    /**
     * Shared by every method here: when PatchProxy.isSupport reports a redirect for a method, that
     * call is handed to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect redirect;
    private SwitchView switchView;
    private TextView delayNumText;
    private View delayNumLayout;
    /**
     * Holds the choices shown in the dialog; the entry for count n sits at index n - 1, so a count
     * of 3 reads index 2.
     */
    private List<SkipDelayTable> skipDelayTables;
    /**
     * Working copy of the count. Zero means the feature is off; the dialog only yields 1 to 10. It
     * can differ from the saved config while a save request is in flight.
     */
    private int skipCallNum;

    public SkipDelaySettingFragment() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "093404f0851873a113c74d5d46ed9b20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "093404f0851873a113c74d5d46ed9b20");
            return;
        }
        // Starts empty and at zero; the list is filled later by initDelayNumList, called from
        // onBaseCreateView.
        this.skipDelayTables = new ArrayList();
        this.skipCallNum = 0;
    }

    @Override
    public View onBaseCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] args = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "48ff65d0b99cc49de3e3f504b230ae84", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "48ff65d0b99cc49de3e3f504b230ae84");
        }
        // Fills the list before inflating, so onBaseViewCreated can index it when it sets the
        // label text.
        initDelayNumList();
        return layoutInflater.inflate(R.layout.fragment_skip_delay, viewGroup, false);
    }

    @Override
    public void initActionBar() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6e307a2a1d56b42b02f6bd5943dc8eea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6e307a2a1d56b42b02f6bd5943dc8eea");
        } else if (DeviceUtils.useCenterActionBar()) {
            addCenterActionBar("过号延号设置");
        } else {
            addCustomActionbar("过号延号设置");
        }
    }

    @Override
    public void onBaseViewCreated(View view, @Nullable Bundle bundle) {
        Object[] args = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "190b07f2273264a9ded1fb8ba5649907", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "190b07f2273264a9ded1fb8ba5649907");
            return;
        }
        super.onBaseViewCreated(view, bundle);
        this.delayNumText = (TextView) view.findViewById(R.id.delayNumTV);
        this.delayNumLayout = view.findViewById(R.id.delayNumLayout);
        // Reads the last saved count from the shared config, so the screen opens with the stored
        // state rather than the constructor's zero.
        this.skipCallNum = ShopConfigManager.getInstance().getConfig().skipCallNum;
        // A count of 0 has no list entry (index -1), so the label is left as inflated. For a count
        // of 4 it reads index 3 and shows its value with the table suffix.
        if (this.skipCallNum - 1 >= 0) {
            this.delayNumText.setText(this.skipDelayTables.get(this.skipCallNum - 1).getTableValue() + "桌");
        }
        this.delayNumLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void onClick(View v) {
                Object[] args = {v};
                ChangeQuickRedirect changeQuickRedirect = redirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c80aae185b8788d1d54554e89e2b470a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c80aae185b8788d1d54554e89e2b470a");
                } else {
                    // runAfterCheck takes three callbacks and the activity. The first two only set
                    // the switch back to match skipCallNum; the third performs the action.
                    RequestUtils.runAfterCheck(new Function0<Unit>() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public Unit invoke() {
                            Object[] args = new Object[0];
                            ChangeQuickRedirect changeQuickRedirect = redirect;
                            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5f7215fee386b72ab3a50d4f2c675865", 4611686018427387904L)) {
                                return (Unit) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5f7215fee386b72ab3a50d4f2c675865");
                            }
                            // Resets the switch from the working count so it does not show a state
                            // that was never saved.
                            switchView.setOpened(skipCallNum > 0);
                            return null;
                        }
                    }, new Function0<Unit>() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public Unit invoke() {
                            Object[] args = new Object[0];
                            ChangeQuickRedirect changeQuickRedirect = redirect;
                            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b7e277b13c89afe340ae258ebc288b8e", 4611686018427387904L)) {
                                return (Unit) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b7e277b13c89afe340ae258ebc288b8e");
                            }
                            switchView.setOpened(skipCallNum > 0);
                            return null;
                        }
                    }, new Function0<Unit>() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public Unit invoke() {
                            Object[] args = new Object[0];
                            ChangeQuickRedirect changeQuickRedirect = redirect;
                            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "48cb8749b7ef2e190c3d35ea1c5f7746", 4611686018427387904L)) {
                                return (Unit) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "48cb8749b7ef2e190c3d35ea1c5f7746");
                            }
                            // In offline mode a tip is shown and the dialog does not open, so no
                            // change can be sent.
                            if (HoraiInitApp.getInstance().isOfflineMode()) {
                                HoraiInitApp.getInstance().showOfflineModeTip(SkipDelaySettingFragment.this.getActivity());
                                return null;
                            }
                            SkipDelaySettingFragment.this.showDelayNumDialog();
                            return null;
                        }
                    }, SkipDelaySettingFragment.this.getActivity());
                }
            }
        });
        // The switch is bound here, after the row's listener is set; that listener only reads
        // switchView when the row is clicked.
        this.switchView = (SwitchView) view.findViewById(R.id.switchButton);
        // On for any positive count, off for zero, matching how saveSkipDelay and the request
        // callbacks treat the count.
        this.switchView.setOpened(this.skipCallNum > 0);
        if (this.skipCallNum > 0) {
            // The count row shows only while the feature is on.
            this.delayNumLayout.setVisibility(View.VISIBLE);
        } else {
            this.delayNumLayout.setVisibility(View.GONE);
        }
        this.switchView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void onClick(View v) {
                Object[] args = {v};
                ChangeQuickRedirect changeQuickRedirect = redirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c7db0b8d20585a156c70af62f9458bc6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c7db0b8d20585a156c70af62f9458bc6");
                } else {
                    // Same three-callback check as the row click, except that the final action
                    // saves instead of opening the dialog.
                    RequestUtils.runAfterCheck(new Function0<Unit>() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public Unit invoke() {
                            Object[] args = new Object[0];
                            ChangeQuickRedirect changeQuickRedirect = redirect;
                            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7fe8a371ce3e0f2c13c6b3ff4f0f4fd6", 4611686018427387904L)) {
                                return (Unit) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7fe8a371ce3e0f2c13c6b3ff4f0f4fd6");
                            }
                            switchView.setOpened(skipCallNum > 0);
                            return null;
                        }
                    }, new Function0<Unit>() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public Unit invoke() {
                            Object[] args = new Object[0];
                            ChangeQuickRedirect changeQuickRedirect = redirect;
                            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6451c4c21479bf066a59caf30b1c8c3e", 4611686018427387904L)) {
                                return (Unit) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6451c4c21479bf066a59caf30b1c8c3e");
                            }
                            switchView.setOpened(skipCallNum > 0);
                            return null;
                        }
                    }, new Function0<Unit>() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public Unit invoke() {
                            Object[] args = new Object[0];
                            ChangeQuickRedirect changeQuickRedirect = redirect;
                            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bdf37df366adac372552604838fe20e7", 4611686018427387904L)) {
                                return (Unit) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "bdf37df366adac372552604838fe20e7");
                            }
                            // saveSkipDelay reads the switch's current state to decide whether the
                            // feature is being turned on or off.
                            SkipDelaySettingFragment.this.saveSkipDelay();
                            return null;
                        }
                    }, SkipDelaySettingFragment.this.getActivity());
                }
            }
        });
    }

    @Override
    public void addActionBar(String str) {
        Object[] args = {str};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "485d81861da9adc00b85b68fa99d7493", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "485d81861da9adc00b85b68fa99d7493");
        } else {
            // Passes the title straight to the base class when no redirect is present.
            super.addActionBar(str);
        }
    }

    /**
     * Lists every entry's label and pre-checks the current count. Choosing one saves it right
     * away, with no confirm button.
     */
    @SuppressLint({"SetTextI18n"})
    private void showDelayNumDialog() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d5c4c015dede5ad007359ec2d3b9df9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d5c4c015dede5ad007359ec2d3b9df9b");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String[] strArr = new String[this.skipDelayTables.size()];
        for (int i = 0; i < this.skipDelayTables.size(); i++) {
            strArr[i] = this.skipDelayTables.get(i).getTableValue();
        }
        // The checked index is the count minus one; for a count of 0 this is -1, which the Android
        // dialog treats as no item checked.
        builder.setSingleChoiceItems(strArr, this.skipCallNum - 1, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Object[] args = {dialogInterface, new Integer(which)};
                ChangeQuickRedirect changeQuickRedirect = redirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "aa0c3d203c57d9e342eb487a00faa5b5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "aa0c3d203c57d9e342eb487a00faa5b5");
                    return;
                }
                // Stops all broadcast playback before the new count is applied.
                BroadcastPlayer.getInstance().stopAll();
                // Converts the 0-based row back to a count: picking the third row (which = 2) sets
                // 3.
                SkipDelaySettingFragment.this.skipCallNum = which + 1;
                // Saves at once; the switch is expected to be on here, since the row that opens
                // this dialog is hidden while the feature is off.
                SkipDelaySettingFragment.this.saveSkipDelay();
                dialogInterface.dismiss();
            }
        });
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * Builds the fixed choices 1 to 10, each holding the number and its decimal string as the
     * label.
     */
    private void initDelayNumList() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fa5e1efc756a90827c26c19d1ce4da00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fa5e1efc756a90827c26c19d1ce4da00");
            return;
        }
        // Clearing first keeps the list at ten entries if the view is created again, so index n -
        // 1 still maps to count n.
        this.skipDelayTables.clear();
        for (Integer num = 1; num.intValue() <= 10; num = Integer.valueOf(num.intValue() + 1)) {
            this.skipDelayTables.add(new SkipDelayTable(num, num.toString()));
        }
    }

    /**
     * Updates the views optimistically from the switch state, then sends skipCallNum to the server
     * and reconciles with the answer.
     */
    @SuppressLint({"SetTextI18n"})
    private void saveSkipDelay() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a414183fd978351890e0e2af6147e222", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a414183fd978351890e0e2af6147e222");
            return;
        }
        // Switch off means the count is sent as 0 and the row is hidden, whatever count was chosen
        // before.
        if (!this.switchView.isOpened()) {
            this.skipCallNum = 0;
            this.delayNumLayout.setVisibility(View.GONE);
        } else {
            this.delayNumLayout.setVisibility(View.VISIBLE);
            // Turning the switch on with no prior count defaults to 1, so the label lookup at
            // index 0 is valid and a nonzero count is sent.
            if (this.skipCallNum == 0) {
                this.skipCallNum = 1;
            }
            this.delayNumText.setText(this.skipDelayTables.get(this.skipCallNum - 1).getTableValue() + "桌");
        }
        // The request is registered with addAutoAbortRequest; its callbacks check that the
        // fragment is still attached and its activity is alive before touching any view.
        addAutoAbortRequest(RequestUtils.updateSkipCallNum(this.skipCallNum, new MApiListener<OQWResponse>() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void onRequestFinish(MApiRequest<OQWResponse> request, OQWResponse response) {
                Object[] args = {request, response};
                ChangeQuickRedirect changeQuickRedirect = redirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6e7215e04d8c81e3cd68f6cdd6703ce4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6e7215e04d8c81e3cd68f6cdd6703ce4");
                } else if (SkipDelaySettingFragment.this.isAdded() && SkipDelaySettingFragment.this.getActivity() != null && !SkipDelaySettingFragment.this.getActivity().isFinishing()) {
                    // Only status 2000 counts as success; any other status is treated as a failed
                    // save.
                    if (response.statusCode == 2000) {
                        // Success is the only path that writes the working count into the shared
                        // config, so later screens and revisits read the new value.
                        ShopConfigManager.getInstance().getConfig().skipCallNum = SkipDelaySettingFragment.this.skipCallNum;
                        SkipDelaySettingFragment.this.shortToast("保存成功");
                    } else {
                        SkipDelaySettingFragment.this.shortToast("网络异常，保存失败");
                        // Rolls the working count back to the last saved value; e.g. a chosen 5
                        // with a saved 2 ends as 2.
                        SkipDelaySettingFragment.this.skipCallNum = ShopConfigManager.getInstance().getConfig().skipCallNum;
                    }
                    // a count of 0 means the feature is off and has no table entry
                    if (SkipDelaySettingFragment.this.skipCallNum - 1 >= 0) {
                        SkipDelaySettingFragment.this.delayNumText.setText(SkipDelaySettingFragment.this.skipDelayTables.get(SkipDelaySettingFragment.this.skipCallNum - 1).getTableValue() + "桌");
                    }
                    // Redraws the switch and row from the settled count, undoing the optimistic
                    // update when the save failed.
                    SkipDelaySettingFragment.this.switchView.setOpened(SkipDelaySettingFragment.this.skipCallNum > 0);
                    SkipDelaySettingFragment.this.delayNumLayout.setVisibility(SkipDelaySettingFragment.this.skipCallNum > 0 ? View.VISIBLE : View.GONE);
                }
            }

            // Called when the request itself fails rather than returning a status; it uses a
            // different toast but the same rollback as a bad status.
            @Override
            public void onRequestFailed(MApiRequest<OQWResponse> request, SimpleMsg msg) {
                Object[] args = {request, msg};
                ChangeQuickRedirect changeQuickRedirect = redirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9e1379148c8331f5346658cede1dc2aa", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9e1379148c8331f5346658cede1dc2aa");
                } else if (SkipDelaySettingFragment.this.isAdded() && SkipDelaySettingFragment.this.getActivity() != null && !SkipDelaySettingFragment.this.getActivity().isFinishing()) {
                    SkipDelaySettingFragment.this.shortToast("网络断开，保存失败");
                    // Restores the saved count, then refreshes the label, switch and row the same
                    // way the finish callback does.
                    SkipDelaySettingFragment.this.skipCallNum = ShopConfigManager.getInstance().getConfig().skipCallNum;
                    if (SkipDelaySettingFragment.this.skipCallNum - 1 >= 0) {
                        SkipDelaySettingFragment.this.delayNumText.setText(SkipDelaySettingFragment.this.skipDelayTables.get(SkipDelaySettingFragment.this.skipCallNum - 1).getTableValue() + "桌");
                    }
                    SkipDelaySettingFragment.this.switchView.setOpened(SkipDelaySettingFragment.this.skipCallNum > 0);
                    SkipDelaySettingFragment.this.delayNumLayout.setVisibility(SkipDelaySettingFragment.this.skipCallNum > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }));
    }
}
