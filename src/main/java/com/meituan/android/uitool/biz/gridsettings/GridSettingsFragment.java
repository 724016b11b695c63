/*
 * Builds a settings screen for a grid overlay drawn over an activity's window. onCreateView
 * inflates the layout and finds the GridSettingsView; when ActivityHelper.b() returns an activity,
 * it shows the overlay and wires the view's four callbacks to that activity. The switch callback
 * writes GridSettingsStore.a().a(checked) and re-runs showGrid, while the click, margin and
 * cell-height callbacks only redraw. The overlay is a PxeGridFunctionView added to the window's
 * decor view. showGrid, hideGrid and refreshGrid all find it again by the same tag, the class's
 * simple name.
 */
package com.meituan.android.uitool.biz.gridsettings;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.b;
import com.meituan.android.uitool.plugin.GridSettingsView;
import com.meituan.android.uitool.plugin.PxeBoardTextView;
import com.meituan.android.uitool.plugin.PxeGridFunctionView;
import com.meituan.android.uitool.utils.ActivityHelper;
import com.meituan.android.uitool.utils.GridSettingsStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class GridSettingsFragment extends Fragment {

    static {
        b.a("e19bf0c6e4e45a95ce86b7fab631adf5");
    }

    /**
     * Takes no arguments and stores none, so a fragment built here depends only on what
     * ActivityHelper.b() returns when its view is created.
     */
    public static GridSettingsFragment newInstance() {
        // Each method opens with this check: when PatchProxy.isSupport accepts the call for
        // changeQuickRedirect, PatchProxy.accessDispatch handles it, its result is returned, and
        // the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "53063989d12813c74f6cc5549344ffbe", 4611686018427387904L)) {
            return (GridSettingsFragment) PatchProxy
                    .accessDispatch(new Object[0], null, changeQuickRedirect, true, "53063989d12813c74f6cc5549344ffbe");
        }
        return new GridSettingsFragment();
    }

    /**
     * Set in onCreateView from the inflated layout; initGridSettings dereferences it, so it must
     * not run before that lookup.
     */
    public GridSettingsView gridSettingsView;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "a97bb9ee46b87b70c918b9212998c089", 4611686018427387904L)) {
            return (View) PatchProxy
                    .accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "a97bb9ee46b87b70c918b9212998c089");
        }
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        View view = inflater.inflate(b.a(R.layout.pxe_grid_settings_layout), container, false);
        gridSettingsView = view.findViewById(R.id.gridSettingsView);
        // With no activity, the overlay is not shown and no callbacks are registered on the
        // settings view, so its controls reach no overlay; the bottom label is still set.
        Activity activity = ActivityHelper.b();
        if (activity != null) {
            initGridSettings(activity);
        }
        initBottom(view);
        return view;
    }

    /**
     * Each listener captures this activity, so every later change targets the window of the
     * activity present when the view was created.
     */
    private void initGridSettings(final Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "8ec377f8a7996b9d51a83f97512d84af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "8ec377f8a7996b9d51a83f97512d84af");
            return;
        }
        // Runs first so the overlay matches the stored switch state before any change arrives.
        showGrid(activity);//调用showGrid
        gridSettingsView.setOnSwitchChangeListener(new GridSettingsView.SwitchChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSwitchChanged(boolean checked) {
                if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c8bc32f9bff5c07ca97e618004ef3d14", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c8bc32f9bff5c07ca97e618004ef3d14");
                    return;
                }
                // The flag is stored before showGrid reads it back, so the overlay is added when
                // checked is true and removed when it is false.
                GridSettingsStore.a().a(checked);
                showGrid(activity);//调用showGrid
            }
        });
        gridSettingsView.setOnClickListener(new GridSettingsView.ClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4b60e52f80ecddb07f5932325588f44", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4b60e52f80ecddb07f5932325588f44");
                    return;
                }
                // Clicks change no state here; they only redraw whatever overlay is attached.
                refreshGrid(activity);
            }
        });
        gridSettingsView.setBorderMarginListener(new GridSettingsView.BorderMarginListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBorderMarginChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "3cf852eb2ca6a49f7be0ee530a20c4e7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "3cf852eb2ca6a49f7be0ee530a20c4e7");
                    return;
                }
                refreshGrid(activity);
            }
        });
        gridSettingsView.setCellHeightListener(new GridSettingsView.CellHeightListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCellHeightChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "62beb97abef3d2ca39e44596328d1861", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "62beb97abef3d2ca39e44596328d1861");
                    return;
                }
                refreshGrid(activity);
            }
        });
    }

    /**
     * Static, so code outside the fragment can sync any activity's overlay with
     * GridSettingsStore.a().b().
     */
    public static void showGrid(Activity activity) {
// 显示画的那个；
// 基于 window 的 有一个decorVIew
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "f2a25246ab99e04e5737a4178759ff4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "f2a25246ab99e04e5737a4178759ff4c");
            return;
        }
        // The decor view is the window's root view group, so the overlay is attached above the
        // window's content rather than inside it.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (GridSettingsStore.a().b()) {
            //先移除掉，PxeGridFunctionView
            decorView.removeView(decorView.findViewWithTag(PxeGridFunctionView.class.getSimpleName()));//返回 PxeGridFunctionView
            PxeGridFunctionView view = new PxeGridFunctionView(activity);
            // hideGrid and refreshGrid find the view by this tag; changing it here breaks both.
            view.setTag(PxeGridFunctionView.class.getSimpleName());
            decorView.addView(view);
        } else {//直接移除掉PxeGridFunctionView
            decorView.removeView(decorView.findViewWithTag(PxeGridFunctionView.class.getSimpleName()));
        }
    }

    /**
     * Removes the overlay only while GridSettingsStore.a().b() is true and leaves that stored
     * value unchanged, so a later showGrid adds the overlay back.
     */
    public static void hideGrid(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "1701073013bafb6e1106d6e7662f3b40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "1701073013bafb6e1106d6e7662f3b40");
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (GridSettingsStore.a().b()) {
            decorView.removeView(decorView.findViewWithTag(PxeGridFunctionView.class.getSimpleName()));
        }
    }

    /**
     * invalidate only schedules a redraw of the tagged overlay. When no overlay is attached, for
     * instance after the switch was turned off, the call does nothing.
     */
    private void refreshGrid(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "1ea6efeb438361c7b0905e580101bc8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "1ea6efeb438361c7b0905e580101bc8b");
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        PxeGridFunctionView pxeGridFunctionView = decorView
                .findViewWithTag(PxeGridFunctionView.class.getSimpleName());
        if (pxeGridFunctionView != null) {
            pxeGridFunctionView.invalidate();
        }
    }

    private void initBottom(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a5453c6ac6e803692ff6e01a2fd882c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a5453c6ac6e803692ff6e01a2fd882c2");
            return;
        }
        PxeBoardTextView mInfoText = view.findViewById(R.id.pxe_view_info);
        String info = "";
        Activity activity = ActivityHelper.b();
        // The label stays empty when there is no activity or when ActivityHelper.a(activity) is
        // true. Otherwise, for an activity class com.example.MainActivity, it reads the title, " /
        // ", then that fully qualified name.
        if (activity != null && !ActivityHelper.a(activity)) {
            info = "栅格参数设置" + " / " + activity.getClass().getName();
        }
        mInfoText.setText(info);
    }
}
