/*
 * Shows a debug dialog with a console switch, a script-injection switch, one switch per injectable
 * script entry and a form for adding new entries. The caller passes the entry list through
 * setJsInjectEntityList before the dialog is shown, because onCreate reads it to build the rows.
 * Each switch takes its starting position from the JsInjectManager singleton and writes changes
 * straight back to it, so the dialog keeps no switch state of its own. Flipping the injection
 * switch or adding an entry calls buildJsInjectChild again, which rebuilds the rows and rebinds
 * the add button.
 */
package com.sankuai.titans.debug.business.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.debug.adapter.plugin.JsInjectEntity;
import com.sankuai.titans.debug.business.PluginManager;
import com.sankuai.titans.debug.business.plugin.DebugSwitch;
import com.sankuai.titans.debug.business.plugin.jsinject.JsInjectManager;

import java.util.ArrayList;
import java.util.List;

public class TitansJsInjectDialog extends TitansDebugBaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3372226852345766676L);
    }

    /**
     * Holds the per-entry switch rows; it is assigned in onCreate before the first
     * buildJsInjectChild call, which dereferences it whenever the list it gets is non-empty.
     */
    public LinearLayout mJsInjectChildLayout;

    /**
     * May be null or empty, and buildJsInjectChild then builds no rows.
     */
    public List<JsInjectEntity> mInjectEntityList;

    public TitansJsInjectDialog(@NonNull Context context) {
        super(context);
        // Hot-patch redirect
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6960496)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6960496);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        // When a patch supports this method, the call goes to the patch and the method returns
        // without running the body below.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5562065)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5562065);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(a.d(R.layout.titans_js_inject_dialog));

        DebugSwitch debugSwitch = findViewById(R.id.switch_vconsole);
        debugSwitch.setTitle(getContext().getString(R.string.titans_debug_vconsole_title));
        // The starting position mirrors the manager's stored setting, so reopening the dialog
        // shows the current state.
        debugSwitch.changeSwitch(JsInjectManager.getInstance().enableVConsole());
        debugSwitch.setSwitchListener(new DebugSwitch.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isOn) {
                JsInjectManager.getInstance().enableVConsole(isOn);
            }
        });

        DebugSwitch jsDebugSwitch = findViewById(R.id.switch_inject);
        jsDebugSwitch.setTitle(getContext().getString(R.string.titans_debug_jsinject_title));
        jsDebugSwitch.changeSwitch(JsInjectManager.getInstance().enableDebugInject());
        jsDebugSwitch.setSwitchListener(new DebugSwitch.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isOn) {
                JsInjectManager.getInstance().enableDebugInject(isOn);
                // Rebuilding makes the input form and the rows show or hide to match the new
                // switch position.
                buildJsInjectChild(mInjectEntityList);
            }
        });

        mJsInjectChildLayout = findViewById(R.id.switch_inject_child);
        buildJsInjectChild(mInjectEntityList);
    }

    /**
     * Returns this so it can be chained after the constructor; it must be called before the dialog
     * is first shown, since onCreate reads the field then.
     */
    public TitansJsInjectDialog setJsInjectEntityList(List<JsInjectEntity> list) {
        mInjectEntityList = list;
        return this;
    }
    private void buildJsInjectChild(final List<JsInjectEntity> list) {
        Object[] args = {list};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3179068)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3179068);
            return;
        }
        // With injection off, the input form is GONE, and so is the row container when the list is
        // non-empty.
        boolean show = JsInjectManager.getInstance().enableDebugInject();
        LinearLayout inputLayout = findViewById(R.id.edit_inject_child);
        final EditText labelEdit = findViewById(R.id.edit_jsinject_label);
        final EditText idEdit = findViewById(R.id.edit_jsinject_labelId);
        final EditText jsEdit = findViewById(R.id.edit_jsinject_js);
        View addBtn = findViewById(R.id.btn_jsinject_add);

        inputLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // With a null or empty list, the existing rows and the row container's visibility are left
        // as they were.
        if (list != null && list.size() > 0) {
            mJsInjectChildLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            // Clearing first stops repeated builds from stacking duplicate rows.
            mJsInjectChildLayout.removeAllViews();
            for (final JsInjectEntity item : list) {
                // MarginLayoutParams values are raw pixels, so each row gets 10 px above and below
                // regardless of screen density.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                DebugSwitch switchItem = new DebugSwitch(getContext());
                params.topMargin = 10;
                params.bottomMargin = 10;
                switchItem.setLayoutParams(params);
                switchItem.setTitle(item.label);
                // Each row's state is keyed by the entry's labelId, and toggling adds or removes
                // that id in the manager.
                switchItem.changeSwitch(JsInjectManager.getInstance().enableInject(item.labelId));
                switchItem.setSwitchListener(new DebugSwitch.OnSwitchListener() {
                    @Override
                    public void onSwitch(boolean isOn) {
                        if (isOn) {
                            JsInjectManager.getInstance().addInjectId(item.labelId);
                        } else {
                            JsInjectManager.getInstance().removeInjectId(item.labelId);
                        }
                    }
                });
                mJsInjectChildLayout.addView(switchItem);
            }
        }
        // setOnClickListener replaces any earlier handler, so after each rebuild only one click
        // handler is bound to the add button.
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three fields must be non-empty; otherwise nothing is stored and a toast asks
                // for input.
                if (!TextUtils.isEmpty(labelEdit.getText()) && !TextUtils.isEmpty(idEdit.getText()) && !TextUtils.isEmpty(jsEdit.getText())) {
                    JsInjectEntity entity = new JsInjectEntity();
                    entity.labelId = idEdit.getText().toString();
                    entity.label = labelEdit.getText().toString();
                    entity.script = jsEdit.getText().toString();
                    labelEdit.setText("");
                    idEdit.setText("");
                    jsEdit.setText("");
                    PluginManager.getInstance().addJsInjectEntity(entity);
                    // The new id is enabled right away, so its row shows as switched on after the
                    // rebuild.
                    JsInjectManager.getInstance().addInjectId(entity.labelId);

                    // Rebuilds from the list set on the dialog, less the added entities it already
                    // holds, plus every entity PluginManager returns as added.
                    List<JsInjectEntity> list2 = new ArrayList<>();
                    // Example: the dialog's list holds A and B and PluginManager's added list
                    // holds B and C; removeAll, which matches by JsInjectEntity.equals, drops B,
                    // leaving A, then addAll gives A, B, C with no duplicate row.
                    if (mInjectEntityList != null && mInjectEntityList.size() > 0) {
                        list2.addAll(mInjectEntityList);
                    }
                    list2.removeAll(PluginManager.getInstance().getAddJsInjectList());
                    list2.addAll(PluginManager.getInstance().getAddJsInjectList());
                    buildJsInjectChild(list2);
                } else {
                    Toast.makeText(getContext(), R.string.titans_jsinject_enty_toast, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }




}
