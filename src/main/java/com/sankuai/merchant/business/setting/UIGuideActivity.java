/*
 * Serves as a showcase screen for the shared UI widgets. On creation it inflates its layout, fills
 * two dropdown views with fixed sample deal, city and store data, and prints the display's size
 * and density into a text view. Each public one-View method either opens one widget with hardcoded
 * content or starts another sample screen. The widgets are a date picker dialog, a time-range
 * picker, a two-level dropdown popup built from inline JSON, an action sheet and two alert
 * dialogs, and some of them report choices through toasts. The only shared state is lastView,
 * which switchTab uses to keep a single view selected at a time, and every method first asks
 * PatchProxy whether a patch handles the call, dispatching to it and returning if so.
 */
package com.sankuai.merchant.business.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.data.City;
import com.sankuai.merchant.business.main.data.Poi;
import com.sankuai.merchant.business.setting.data.DealPoi;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.MTActionSheet;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.fast.widget.MTDatePicker;
import com.sankuai.merchant.platform.fast.widget.MTDropdownView;
import com.sankuai.merchant.platform.fast.widget.newdropdown.DefaultDropdownData;
import com.sankuai.merchant.platform.fast.widget.newdropdown.DropdownPopup;
import com.sankuai.merchant.platform.fast.widget.newdropdown.OnDropdownListener;
import com.sankuai.merchant.platform.fast.widget.picker.MTTimePicker;
import com.sankuai.merchant.platform.utils.ColorTextUtils;
import com.sankuai.merchant.platform.utils.SendSmsListener;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import unnamed.ToastUtils3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UIGuideActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy check in this class, anonymous listeners included; nothing in
     * this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the view that switchTab last marked selected, so the next switchTab call can clear it;
     * it is null until the first call, and being public, other code may replace it between calls.
     */
    public View lastView;

    static {
        com.meituan.android.paladin.b.a("33c5a51a70d89765ab907ee9ba68119e");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Patch guard: when a patch claims this method it receives the same arguments and this
        // whole body is skipped, super.onCreate included, so the patch must take over that duty.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fb1726ab03612a70331f1f94239a6126", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fb1726ab03612a70331f1f94239a6126");
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before the two helpers below run, because both look up their
        // views with findViewById on it.
        setContentView(R.layout.biz_uiguide);
        setUpDropdown();
        showSysinfo();
    }

    /**
     * Marks the given view selected, opens a dialog wrapping a date picker preset to today, and
     * relies on the dismiss listener to clear the selection once the dialog goes away.
     */
    public void showDatePicker(final View view) {

        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "741ce1383f79f3636e827d04de1cb167", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "741ce1383f79f3636e827d04de1cb167");
            return;
        }
        // This selected state is undone only in the onDismiss callback below, so it lasts as long
        // as the dialog is showing.
        view.setSelected(true);
        final Calendar calendar = Calendar.getInstance();


        final MTDatePicker datePicker = new MTDatePicker(this);
        // currentCale is a separate Calendar set to the same instant, not the same object, so the
        // edits made on confirm leave calendar unchanged.
        final Calendar currentCale = Calendar.getInstance();
        currentCale.setTimeInMillis(calendar.getTimeInMillis());
        // Passes the raw Calendar fields, where MONTH counts from 0, so a March date arrives as
        // month 2.
        datePicker.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                + calendar.get(Calendar.DAY_OF_MONTH));
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setView(datePicker);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "d36386cfc8d03b8e7ee036c7c0684b74", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "d36386cfc8d03b8e7ee036c7c0684b74");
                    return;
                }

                // Copies year, month and day one field at a time from the picker's temporary
                // calendar, so currentCale keeps its original time of day.
                currentCale.set(Calendar.YEAR, datePicker.getTempCale().get(Calendar.YEAR));
                currentCale.set(Calendar.MONTH, datePicker.getTempCale().get(Calendar.MONTH));
                currentCale.set(Calendar.DAY_OF_MONTH, datePicker.getTempCale().get(Calendar.DAY_OF_MONTH));
            }
        });
        // Cancel has no listener, so it touches no calendar; resetting the view's selection is
        // left to the dismiss listener.
        builder.setNegativeButton("取消", null);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "5eee588b646d82427aaabd5740a877b8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "5eee588b646d82427aaabd5740a877b8");
                    return;
                }
                view.setSelected(false);
            }
        });
        builder.show();
    }


    /**
     * Builds a time-range picker entirely from fixed millisecond timestamps: min and max bound it,
     * start and end preset the chosen span, and a second pair sets the range values, with plain
     * literal labels for each button.
     */
    public void showTimePicker(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3307412018dc9b240c9fd05403c7caf8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3307412018dc9b240c9fd05403c7caf8");
            return;
        }

        // The constants nest as min < rangeStart < start < end < rangeEnd < max; keep that nesting
        // when changing any one of them.
        new MTTimePicker.Builder()
                .setMinTime(1519833600000L)
                .setMaxTime(1538323200000L)
                .setStartTime(1528992000000L)
                .setEndTime(1530288000000L)
                .setRangeStart(1522512000000L)
                .setRangeEnd(1535731200000L)
                .setEndText("end")
                .setSingleText("single")
                .setStartText("start")
                .setTodayText("today")
                .setOnTimeSelectedListener(new MTTimePicker.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(long startTime, long endTime) {
                        if (PatchProxy.isSupport(new Object[]{new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, "0e4f573f49102133199d0b4771f4ce72", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, "0e4f573f49102133199d0b4771f4ce72");
                            return;
                        }
                        // Both ends are formatted with SendSmsListener.formatDate and joined by a
                        // fixed separator into one toast, then the raw millisecond values also go
                        // to the debug log.
                        ToastUtils2.show(UIGuideActivity.this, String.format("%s至%s", SendSmsListener.formatDate(startTime), SendSmsListener.formatDate(endTime)));
                        ToastUtils3.debug("selected date %d,%d", startTime, endTime);
                    }
                })
                .build()
                .show(this);
    }

    /**
     * Opens a multi-level dropdown popup whose entries come from an inline JSON tree, and toasts
     * on show, on dismiss and on selection.
     */
    public void showFilter(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4305cad34348b8f46e2781aa4f79ac48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4305cad34348b8f46e2781aa4f79ac48");
            return;
        }

        // Keys are unquoted and strings single-quoted, which Gson's fromJson accepts because it
        // reads leniently; each node has a text and an optional nested data list of the same
        // shape, here two top entries each with one child holding one grandchild.
        String json = "[\n" +
                "   {\n" +
                "   \ttext: '商区',\n" +
                "     data: [\n" +
                "       {\n" +
                "       \ttext: '朝阳',\n" +
                "         data: [\n" +
                "           {\n" +
                "           \ttext: '望京'\n" +
                "           }\n" +
                "         ]\n" +
                "       }\t\n" +
                "     ]\n" +
                "   },\n" +
                "   {\n" +
                "   \ttext: '地铁',\n" +
                "     data: [\n" +
                "       {\n" +
                "       \ttext: '13号线',\n" +
                "         data: [\n" +
                "           {\n" +
                "           \ttext: '西二旗'\n" +
                "           }\n" +
                "         ]\n" +
                "       }\n" +
                "     ]\n" +
                "   }\n" +
                " ]";
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds DefaultDropdownData objects rather than generic maps.
        List<DefaultDropdownData> dropdownData = new Gson().fromJson(
                json,
                new TypeToken<List<DefaultDropdownData>>() {
                }.getType());

        new DropdownPopup.Builder()
                .setMultiLevel(true)
                .setData(dropdownData)
                .setLevel(2)
                .setSelection(new int[]{0, 1, 2})
                .setListener(new OnDropdownListener() {
                    @Override
                    public void onSelected(int[] selected) {
                        if (PatchProxy.isSupport(new Object[]{selected}, this, changeQuickRedirect, false, "da45ed02b65be48b83580e226a942f8c", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{selected}, this, changeQuickRedirect, false, "da45ed02b65be48b83580e226a942f8c");
                            return;
                        }
                        // Shows only how many indices the array holds, not which entries were
                        // picked; a three-entry array toasts onSelected:3.
                        ToastUtils2.show(UIGuideActivity.this, "onSelected:" + selected.length);
                    }

                    @Override
                    public void onShow() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d89a8bfc0b6009f028de91c53f89b9e5", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d89a8bfc0b6009f028de91c53f89b9e5");
                            return;
                        }
                        // Toast-only callbacks, useful for seeing when the popup opens and closes.
                        ToastUtils2.show(UIGuideActivity.this, "onShow");
                    }

                    @Override
                    public void onDismiss() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51d6c106444301a4fe1e04e2316740e8", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51d6c106444301a4fe1e04e2316740e8");
                            return;
                        }
                        ToastUtils2.show(UIGuideActivity.this, "onDismiss");
                    }
                })
                .build(this)
                .show(0, 1000);
    }

    /**
     * Opens an action sheet of three items: the first starts selected and bold, the last is
     * flagged as a cancel entry set apart from the others, and any tap toasts that item's title
     * and logs its position.
     */
    public void showActionSheet(final View view) {

        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ec01ae0b8d784f08a27e3dd34043df01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ec01ae0b8d784f08a27e3dd34043df01");
            return;
        }
        new MTActionSheet.Builder()
                .addItem(new MTActionSheet.Item("action1").setSelected(true).setBold(true))
                .addItem(new MTActionSheet.Item("action2"))
                .addItem(new MTActionSheet.Item("取消").setCancel(true).setSeparated(true))
                .setOnItemClickListener(new MTActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, MTActionSheet.Item item) {

                        if (PatchProxy.isSupport(new Object[]{new Integer(position), item}, this, changeQuickRedirect, false, "3931184654411b228c95837fe7923dee", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{new Integer(position), item}, this, changeQuickRedirect, false, "3931184654411b228c95837fe7923dee");
                            return;
                        }
                        // Uses the item passed to the callback rather than looking it up by
                        // position, so the toast always matches the tapped entry.
                        ToastUtils2.show(UIGuideActivity.this, item.getTitle());
                        ToastUtils3.debug("actionsheet click pos:%d", position);
                    }
                }).build().show(this);
    }


    /**
     * Shows a titled alert with a message and two buttons; both listeners are null, so neither
     * button runs any code of this class.
     */
    public void showAlertDialog1(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d5ac6c48b4f6d5f52c64c5fcec318c92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d5ac6c48b4f6d5f52c64c5fcec318c92");
            return;
        }
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setMessage("加拉霍奈国家公园位于西班牙加那利群岛戈梅拉岛中北部，于1981年成为国家公园，于1986年列入联合国教科文组织世界遗产。");
        builder.setTitle("加拉霍奈国家公园");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    /**
     * Starts DialogSampleActivity with an explicit intent and no extras; this activity is not
     * finished, so it stays beneath the new screen.
     */
    public void enterDialogSampleActivity(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8f9ca0ad27bd34d92d5674921532b7e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8f9ca0ad27bd34d92d5674921532b7e1");
            return;
        }
        Intent intent = new Intent(this, DialogSampleActivity.class);
        startActivity(intent);
    }

    /**
     * Same titled dialog as showAlertDialog1, with an icon from the mipmap resources added.
     */
    public void showAlertDialog2(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e4f9a5cfb12e553808c755b5a90458bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e4f9a5cfb12e553808c755b5a90458bf");
            return;
        }
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setIcon(R.mipmap.biz_ic_success_large);
        builder.setMessage("加拉霍奈国家公园位于西班牙加那利群岛戈梅拉岛中北部，于1981年成为国家公园，于1986年列入联合国教科文组织世界遗产。");
        builder.setTitle("加拉霍奈国家公园");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    /**
     * Keeps one view selected at a time: the previous one is cleared before the new one is stored
     * and selected, and tapping the same view twice leaves it selected because it is cleared and
     * then reselected. The view must be non-null, since setSelected is called on it right after
     * storing.
     */
    public void switchTab(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "65b5ac83c1e118744a114aafd0c311c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "65b5ac83c1e118744a114aafd0c311c9");
            return;
        }
        if (lastView != null) {
            lastView.setSelected(false);
        }
        lastView = view;
        lastView.setSelected(true);
    }

    /**
     * Fills the two dropdown views from the layout: deal_select gets a flat list of three titled
     * DealPoi items, poi_select a two-level cascade of cities holding stores.
     */
    private void setUpDropdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07453425e3893c0819e27c88d18562ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07453425e3893c0819e27c88d18562ae");
            return;
        }
        MTDropdownView dealSelect = (MTDropdownView) findViewById(R.id.deal_select);
        MTDropdownView poiSelect = (MTDropdownView) findViewById(R.id.poi_select);

        List list = new ArrayList<>();
        DealPoi dealPoi1 = new DealPoi();
        dealPoi1.setTitle("测试项目1");
        DealPoi dealPoi2 = new DealPoi();
        dealPoi2.setTitle("测试项目2");
        DealPoi dealPoi3 = new DealPoi();
        dealPoi3.setTitle("测试项目3");
        list.add(dealPoi1);
        list.add(dealPoi2);
        list.add(dealPoi3);
        // setSimpleDropdown takes the flat list, while poi_select below uses setCascadeDropdown
        // for the nested city data.
        dealSelect.setSimpleDropdown(list);

        List cityList = new ArrayList<>();
        List<Poi> poiList = new ArrayList<>();
        Poi poi1 = new Poi();
        poi1.setName("测试门店1");
        Poi poi2 = new Poi();
        poi2.setName("测试门店2");
        poiList.add(poi1);
        poiList.add(poi2);
        City city1 = new City();
        city1.setName("北京");
        city1.setList(poiList);
        City city2 = new City();
        city2.setName("上海");
        // Both cities hold the same poiList instance, so each shows the same two stores and any
        // later change to that list would appear under both.
        city2.setList(poiList);
        cityList.add(city1);
        cityList.add(city2);
        poiSelect.setCascadeDropdown(cityList);
    }

    /**
     * Writes screen width, height, density and densityDpi into the sysinfo text view, one labelled
     * value per line.
     */
    private void showSysinfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c5e61aac551898f46f03bf0af1b8fda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c5e61aac551898f46f03bf0af1b8fda");
            return;
        }
        TextView sysinfo = (TextView) findViewById(R.id.sysinfo);
        // Starting the builder with a newline puts a blank line before the first entry, and every
        // entry ends with its own newline; for example a 1080-pixel-wide screen yields the line
        // width: 1080.
        StringBuilder sb = new StringBuilder("\n");
        DisplayMetrics dm = ColorTextUtils.getDisplayMetrics((Context) this);
        // density is a float scale factor and densityDpi an int, so a screen might show density:
        // 3.0 next to densityDpi: 480.
        sysinfo.setText(sb
                .append("width: ").append(dm.widthPixels).append("\n")
                .append("height: ").append(dm.heightPixels).append("\n")
                .append("density: ").append(dm.density).append("\n")
                .append("densityDpi: ").append(dm.densityDpi).append("\n")
        );
    }
}
