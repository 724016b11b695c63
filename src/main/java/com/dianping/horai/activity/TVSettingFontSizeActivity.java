/*
 * Lets the user set two font sizes shown on a connected TV: the tips text and the queue number.
 * onCreate reads the TV's IP from the "tvIp" extra and looks up its TVConnectInfo in
 * TVConnectManager, finishing at once if either is missing. Only then does it set the layout and
 * call initView, which depends on both the views and tvConnectInfo being ready. Each DragThreeView
 * change updates the shared tvConnectInfo, saves it to file and sends the new size to the TV, so
 * there is no separate save step.
 */
package com.dianping.horai.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dianping.horai.common.R;
import com.dianping.horai.utils.tvconnect.TVConnectInfo;
import com.dianping.horai.utils.tvconnect.TVConnectManager;
import com.dianping.horai.view.DragThreeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class TVSettingFontSizeActivity extends BaseHoraiActivity {
    private DragThreeView tipSizeSeekView;
    private DragThreeView fontSizeSeekView;
    private String tvClientIp;
    private TVConnectInfo tvConnectInfo;

    /**
     * Static hook checked at the start of each method: when PatchProxy.isSupport returns true, the
     * call goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TVSettingFontSizeActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fec60a46bff6df8495557386b6160287", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fec60a46bff6df8495557386b6160287");
            return;
        }
        // Starts empty so the field is never null before onCreate reads the intent.
        tvClientIp = "";
    }

    @Override
    public String pageName() {
        return "tv_font_size";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9198f5c9150ef5a33cf471aaa0abfab7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9198f5c9150ef5a33cf471aaa0abfab7");
            return;
        }
        super.onCreate(savedInstanceState);
        // getStringExtra yields null when the extra is absent, and TextUtils.isEmpty treats null
        // and "" alike, so both end the activity before any layout is set.
        if (getIntent() != null) tvClientIp = getIntent().getStringExtra("tvIp");
        if (TextUtils.isEmpty(tvClientIp)) {
            finish();
            return;
        }

        // Only TVs already known to TVConnectManager can be edited; a null lookup finishes here,
        // so initView never runs with a null tvConnectInfo.
        tvConnectInfo = TVConnectManager.getInstance().getTV(tvClientIp);
        if (tvConnectInfo == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_tvsettingfontsize_layout);

        // Both bar actions only finish the activity; nothing is saved on exit because every slider
        // change is already saved and sent when it happens.
        initOperateBar("TV字体大小调整", new Function1<View, Unit>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Unit invoke(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "32671264a4149d037c087fceee01f282", 4611686018427387904L)) {
                    return (Unit) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "32671264a4149d037c087fceee01f282");
                }
                finish();
                return null;
            }
        }, new Function1<View, Unit>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public Unit invoke(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "604950057c1a6012a839eec61f66627e", 4611686018427387904L)) {
                    return (Unit) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "604950057c1a6012a839eec61f66627e");
                }
                finish();
                return null;
            }
        });

        // When an action bar exists, the cancel button inside its custom view is relabelled as a
        // back button.
        if (getSupportActionBar() != null) {
            TextView textView = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.cancelBtn);
            textView.setText("返回");
        }

        // Must follow setContentView, because initView finds the sliders by id in that layout.
        initView();

    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "f2322d9aac391ed8854ce6bb17c3b346", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "f2322d9aac391ed8854ce6bb17c3b346");
            return;
        }
        tipSizeSeekView = (DragThreeView) findViewById(R.id.tipsSeekView);
        fontSizeSeekView = (DragThreeView) findViewById(R.id.fontSeekView);

        // 提示字号
        tipSizeSeekView.setCurrent(tvConnectInfo.getTipsFontSize());
        // Each change runs three steps in order: update the in-memory size, persist it with
        // save2File using the application context, then notify the TV. For example, a label of 2
        // sends "{type:1,fontsize:2}".
        tipSizeSeekView.setOnChange(new DragThreeView.OnChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onValueChanged(int currLabel) {
                if (PatchProxy.isSupport(new Object[]{currLabel}, this, changeQuickRedirect, false, "7287e79313d7d700933aa1e20739afed", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{currLabel}, this, changeQuickRedirect, false, "7287e79313d7d700933aa1e20739afed");
                    return;
                }
                tvConnectInfo.setTipsFontSize(currLabel);
                tvConnectInfo.save2File(getApplicationContext());
                tvConnectInfo.sendFontSize("{type:1,fontsize:"+ currLabel +"}");
            }
        });

        // 排队号字号
        fontSizeSeekView.setCurrent(tvConnectInfo.getTableNumFontSize());
        // Same three steps as the tips slider, but sent with type 2, which tells the TV this value
        // is for the queue number and not the tips text.
        fontSizeSeekView.setOnChange(new DragThreeView.OnChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onValueChanged(int currLabel) {
                if (PatchProxy.isSupport(new Object[]{currLabel}, this, changeQuickRedirect, false, "23b843cda7b56b839d644a6d90dfd7fd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{currLabel}, this, changeQuickRedirect, false, "23b843cda7b56b839d644a6d90dfd7fd");
                    return;
                }
                tvConnectInfo.setTableNumFontSize(currLabel);
                tvConnectInfo.save2File(getApplicationContext());
                tvConnectInfo.sendFontSize("{type:2,fontsize:"+ currLabel +"}");
            }
        });

    }

}
