/*
 * Draws the tooltip box for the selected point of a multi-series dashboard line chart. setData
 * stores organisations, each with a completions list indexed by chart point, plus a series label
 * and a flag for the month-on-month column. updateData picks one completion per organisation at
 * the inherited selectedIndex into completionList and the matching title into orgNames.
 * updateLayout sizes the box from those two lists and drawContent paints them: a table with one
 * row per organisation when highlighted is set, otherwise three lines for the first completion
 * only. updateData therefore has to run after selectedIndex changes and before updateLayout and
 * drawContent read the lists.
 */
package com.sankuai.merchant.applet.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.model.DashboardTendencyCompletion;
import com.sankuai.merchant.applet.sdk.model.DashboardTendencyOrg;
import com.sankuai.merchant.applet.sdk.util.AppletChartValueType;
import com.sankuai.common.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

public class DashboardLineChartSelectLine extends LineChartSelectLine {
    /**
     * Checked at the start of most methods: when PatchProxy.isSupport accepts the call,
     * PatchProxy.accessDispatch runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Adds the percent column in the table layout or the third line in the single-entry box. Only
     * the table layout widens the box for it.
     */
    private boolean showMonthOnMonth;
    /**
     * Titles parallel to completionList by index. updateData rebuilds it, so a list given through
     * setOrgNameList is cleared and refilled there.
     */
    private ArrayList<String> orgNames;
    /**
     * Dot colors by row index; a row beyond its size gets a fixed fallback color in
     * getDescribeColor.
     */
    private List<Integer> describeColors;
    /**
     * Source data from setData; each organisation's completions list is indexed by the chart's
     * selectedIndex.
     */
    private ArrayList<DashboardTendencyOrg> orgList;
    /**
     * Completions for the current selectedIndex, at most one per organisation, in orgList order;
     * empty until updateData runs.
     */
    private ArrayList<DashboardTendencyCompletion> completionList;
    /**
     * Header of the value column in the table layout and the label before the value in the
     * single-entry box; its width is also the minimum width of the value column.
     */
    private String seriesName;

    /**
     * The four lists start empty so setData, updateData and reset can clear and fill them without
     * creating them first.
     */
    public DashboardLineChartSelectLine(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c0b27e47a2543083106097c7016c3672", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c0b27e47a2543083106097c7016c3672");
        } else {
            this.orgList = new ArrayList<>();
            this.completionList = new ArrayList<>();
            this.orgNames = new ArrayList<>();
            this.describeColors = new ArrayList();
        }
    }

    /**
     * Same list setup as the one-argument constructor.
     */
    public DashboardLineChartSelectLine(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4b0aa9e9a7c288c3f99f8c15876a04bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4b0aa9e9a7c288c3f99f8c15876a04bb");
        } else {
            this.orgList = new ArrayList<>();
            this.completionList = new ArrayList<>();
            this.orgNames = new ArrayList<>();
            this.describeColors = new ArrayList();
        }
    }

    /**
     * Same list setup as the one-argument constructor, written with an early return.
     */
    public DashboardLineChartSelectLine(Context context, @Nullable AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
        Object[] objArr = {context, attributeSet, new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "05c2dffc99212e4c10e0df851ffa0d03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "05c2dffc99212e4c10e0df851ffa0d03");
            return;
        }
        this.orgList = new ArrayList<>();
        this.completionList = new ArrayList<>();
        this.orgNames = new ArrayList<>();
        this.describeColors = new ArrayList();
    }

    /**
     * Copies the organisations into orgList, so adding or removing items in the caller's list
     * later does not change the view. An empty list is ignored and leaves the earlier orgList,
     * seriesName and showMonthOnMonth in place. Nothing is recomputed here; completionList only
     * changes on the next updateData.
     */
    public void setData(ArrayList<DashboardTendencyOrg> arrayList, String str, boolean z) {
        Object[] objArr = {arrayList, str, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2064425fd69d2dce81ee691aa8671c4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2064425fd69d2dce81ee691aa8671c4a");
            return;
        }
        if (CollectionUtils2.isEmpty(arrayList)) {
            return;
        }
        this.orgList.clear();
        this.orgList.addAll(arrayList);
        this.seriesName = str;
        this.showMonthOnMonth = z;
    }

    /**
     * Kept by reference; getDescribeColor reads it by row index at draw time.
     */
    public void setDescribeColorList(List<Integer> list) {
        this.describeColors = list;
    }

    /**
     * Stores the caller's list itself. updateData clears it and refills it with the titles of
     * organisations that have a completion, so the contents passed here do not survive the next
     * updateData.
     */
    public void setOrgNameList(ArrayList<String> arrayList) {
        this.orgNames = arrayList;
    }

    /**
     * Forwards to super.select only when the index changes, so selecting the same point again does
     * nothing, even with a different f or z.
     */
    @Override // com.sankuai.merchant.applet.sdk.view.LineChartSelectLine
    public void select(int i2, float f, boolean z) {
        Object[] objArr = {new Integer(i2), new Float(f), new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "80c53d31248b61005bf25311c45c2e6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "80c53d31248b61005bf25311c45c2e6e");
        } else if (this.selectedIndex != i2) {
            super.select(i2, f, z);
        }
    }

    @Override // com.sankuai.merchant.applet.sdk.view.LineChartSelectLine
    public void updateData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a79c15d166135c891f42552ff5743cd4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a79c15d166135c891f42552ff5743cd4");
            return;
        }
        // orgNames is rebuilt with completionList on every call, so row i pairs a name with its
        // completion for the current selectedIndex.
        this.orgNames.clear();
        this.completionList.clear();
        for (DashboardTendencyOrg dashboardTendencyOrg : this.orgList) {
            if (dashboardTendencyOrg != null) {
                // An org with no non-null completion at selectedIndex adds neither its title nor
                // a completion. Entries added here are never null.
                if (!CollectionUtils2.isEmpty(dashboardTendencyOrg.completions) && dashboardTendencyOrg.completions.size() > this.selectedIndex && dashboardTendencyOrg.completions.get(this.selectedIndex) != null) {
                    this.orgNames.add(dashboardTendencyOrg.title);
                    this.completionList.add(dashboardTendencyOrg.completions.get(this.selectedIndex));
                }
            }
        }
    }

    /**
     * Empties the three data lists before super.reset. describeColors, seriesName and
     * showMonthOnMonth are kept, so the view shows nothing again until setData refills orgList.
     */
    @Override // com.sankuai.merchant.applet.sdk.view.LineChartSelectLine
    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1367dc072abc50d2b8eb4d19233dfc51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1367dc072abc50d2b8eb4d19233dfc51");
            return;
        }
        this.orgList.clear();
        this.completionList.clear();
        this.orgNames.clear();
        super.reset();
    }

    @Override // com.sankuai.merchant.applet.sdk.view.LineChartSelectLine
    public void updateLayout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4f5d7240ce06b054bb711fdd8aa236e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4f5d7240ce06b054bb711fdd8aa236e5");
            return;
        }
        // With no completion for the selected point, drawing is switched off and boxWidth and
        // boxBottom keep their old values.
        if (CollectionUtils2.isEmpty(this.completionList)) {
            this.drawEnabled = false;
            return;
        }
        // Table layout: each column is as wide as its widest entry. The value and percent columns
        // are seeded with their header text, so neither is narrower than its header.
        if (highlighted) {
            float f = 0.0f;
            float f2 = 0.0f;
            float f3 = this.textPaint.measureText(this.seriesName);
            float f4 = this.textPaint.measureText(this.monthOnMonthText);
            float f5 = 0.0f;
            for (int i2 = 0; i2 < this.completionList.size(); i2++) {
                if (this.completionList.get(i2) != null) {
                    String str = this.completionList.get(i2).calibration;
                    if (!TextUtils.isEmpty(str)) {
                        // The calibration header sits over the name column and is counted as
                        // 2·dp_5 narrower than measured. For example, a 100px calibration with
                        // dp_5 at 6px claims only 88px of that column.
                        f = Math.max(f, this.textPaint.measureText(str) - (getResources().getDimension(R.dimen.dp_5) * 2.0f));
                    }
                    if (!CollectionUtils2.isEmpty(this.orgNames) && this.orgNames.size() > i2) {
                        f2 = Math.max(f2, this.textPaint.measureText(this.orgNames.get(i2)));
                    }
                    f3 = Math.max(f3, this.textPaint.measureText(formatValue(this.completionList.get(i2).completionValue, this.completionList.get(i2).indicatorType)));
                    f4 = Math.max(f4, this.textPaint.measureText(formatPercent(this.completionList.get(i2).monthOnMonth)));
                }
            }
            // The name column takes the wider of the longest name and the reduced calibration
            // width.
            float max = Math.max(f2, f);
            if (this.showMonthOnMonth) {
                f5 = f4;
            }
            // The width sums a left padding, a dp_8 gap, the name, value and (if shown) percent
            // columns, a second left padding and two subTextPadding gaps.
            this.boxWidth = this.textLeftPadding + getResources().getDimension(R.dimen.dp_8) + max + f3 + f5 + this.textLeftPadding + (this.subTextPadding * 2.0f);
            // The height grows by dp_17 per row on top of 2·dp_8 + dp_15; for 3 rows it is 2·dp_8
            // + dp_15 + 3·dp_17.
            this.boxBottom = (getResources().getDimension(R.dimen.dp_8) * 2.0f) + getResources().getDimension(R.dimen.dp_15) + (this.completionList.size() * getResources().getDimension(R.dimen.dp_17));
        } else {
            // The single-entry layout uses only the first completion, which updateData never adds
            // as null. The width is the widest of the three lines plus both paddings, and the
            // percent line is measured even when showMonthOnMonth is false. The height is the
            // fixed dp_56.
            DashboardTendencyCompletion dashboardTendencyCompletion = this.completionList.get(0);
            String str2 = dashboardTendencyCompletion.calibration;
            String str3 = this.seriesName + " : " + formatValue(dashboardTendencyCompletion.completionValue, dashboardTendencyCompletion.indicatorType);
            String str4 = this.monthOnMonthText + " : " + formatPercent(dashboardTendencyCompletion.monthOnMonth);
            this.boxWidth = Math.max(Math.max(this.textPaint.measureText(str2), this.textPaint.measureText(str3)), this.textPaint.measureText(str4)) + this.textLeftPadding + this.textRightPadding;
            this.boxBottom = getResources().getDimension(R.dimen.dp_56);
        }
        this.drawEnabled = true;
    }

    /**
     * Returns the color for row i, or the applet_color_5887FB resource when describeColors is
     * empty or i is outside it. For example, with two colors row 2 gets the fallback.
     */
    @ColorInt
    private int getDescribeColor(int i2) {
        Object[] objArr = {new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d85760149c06c4065a814037e8745073", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d85760149c06c4065a814037e8745073")).intValue() : (CollectionUtils2.isEmpty(this.describeColors) || this.describeColors.size() <= i2 || i2 < 0) ? ContextCompat.getColor(getContext(), R.color.applet_color_5887FB) : this.describeColors.get(i2).intValue();
    }

    /**
     * Draws only when completionList has a first entry. In the table, the header baseline is dp_18
     * and row i's baseline is dp_34 + i·dp_17, matching the per-row height that updateLayout adds
     * to boxBottom.
     */
    @Override // com.sankuai.merchant.applet.sdk.view.LineChartSelectLine
    public void drawContent(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6fb5b41de2250427505f2074310e0214", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6fb5b41de2250427505f2074310e0214");
        } else if (!CollectionUtils2.isEmpty(this.completionList) && this.completionList.get(0) != null) {
            if (highlighted) {
                this.textPaint.setColor(getResources().getColor(R.color.applet_color_999999));
                // Only the first row's calibration is drawn, as the header of the name column.
                canvas.drawText(this.completionList.get(0).calibration, this.rectLeft + this.textLeftPadding, getResources().getDimension(R.dimen.dp_18), this.textPaint);
                // max tracks the name column's width: the header width or dp_10 plus the widest
                // name, whichever is greater.
                float max = Math.max(0.0f, this.textPaint.measureText(this.completionList.get(0).calibration));
                for (int i2 = 0; i2 < this.completionList.size(); i2++) {
                    // Returning here ends drawContent. When orgNames is shorter than
                    // completionList, no later row, no series header and no value or percent
                    // column is drawn.
                    if (CollectionUtils2.isEmpty(this.orgNames) || this.orgNames.size() <= i2) {
                        return;
                    }
                    this.fillPaint.setColor(getDescribeColor(i2));
                    // The colored dot sits left of the name, centred at dp_31 + i·dp_17, a little
                    // above that row's text baseline.
                    canvas.drawCircle(this.rectLeft + this.textLeftPadding + getResources().getDimension(R.dimen.dp_2), getResources().getDimension(R.dimen.dp_31) + (i2 * getResources().getDimension(R.dimen.dp_17)), getResources().getDimension(R.dimen.dp_2), this.fillPaint);
                    this.textPaint.setColor(getResources().getColor(R.color.applet_color_666666));
                    canvas.drawText(this.orgNames.get(i2), this.rectLeft + getResources().getDimension(R.dimen.dp_17), getResources().getDimension(R.dimen.dp_34) + (i2 * getResources().getDimension(R.dimen.dp_17)), this.textPaint);
                    max = Math.max(max, getResources().getDimension(R.dimen.dp_10) + this.textPaint.measureText(this.orgNames.get(i2)));
                }
                this.textPaint.setColor(getResources().getColor(R.color.applet_color_999999));
                canvas.drawText(this.seriesName, this.rectLeft + getResources().getDimension(R.dimen.dp_8) + max, getResources().getDimension(R.dimen.dp_18), this.textPaint);
                float max2 = Math.max(0.0f, this.textPaint.measureText(this.seriesName));
                this.textPaint.setColor(getResources().getColor(R.color.applet_color_666666));
                for (int i3 = 0; i3 < this.completionList.size(); i3++) {
                    if (this.completionList.get(i3) != null) {
                        String formatValue = formatValue(this.completionList.get(i3).completionValue, this.completionList.get(i3).indicatorType);
                        float measureText = this.textPaint.measureText(formatValue);
                        // A value at least as wide as seriesName starts at max + dp_10. A narrower
                        // one is centred under the header, starting at max + dp_8 plus half the
                        // width gap. For example, a 60px header and a 40px value start at max +
                        // dp_8 + 10px.
                        if (measureText >= this.textPaint.measureText(this.seriesName)) {
                            canvas.drawText(formatValue, this.rectLeft + max + getResources().getDimension(R.dimen.dp_10), getResources().getDimension(R.dimen.dp_34) + (i3 * getResources().getDimension(R.dimen.dp_17)), this.textPaint);
                        } else {
                            canvas.drawText(formatValue, this.rectLeft + max + getResources().getDimension(R.dimen.dp_8) + ((this.textPaint.measureText(this.seriesName) - measureText) / 2.0f), getResources().getDimension(R.dimen.dp_34) + (i3 * getResources().getDimension(R.dimen.dp_17)), this.textPaint);
                        }
                        // max2 ends as the value column's width, header included, and fixes where
                        // the percent column starts.
                        max2 = Math.max(max2, measureText);
                    }
                }
                this.textPaint.setColor(getResources().getColor(R.color.applet_color_999999));
                if (this.showMonthOnMonth) {
                    // The percent column starts at textLeftPadding + max + max2 + dp_9 from
                    // rectLeft. Rows with an empty monthOnMonth stay blank, and each percent is
                    // drawn in its sign color.
                    canvas.drawText(this.monthOnMonthText, this.rectLeft + this.textLeftPadding + max + max2 + getResources().getDimension(R.dimen.dp_9), getResources().getDimension(R.dimen.dp_18), this.textPaint);
                    for (int i4 = 0; i4 < this.completionList.size(); i4++) {
                        if (this.completionList.get(i4) != null && !TextUtils.isEmpty(this.completionList.get(i4).monthOnMonth)) {
                            String formatPercent = formatPercent(this.completionList.get(i4).monthOnMonth);
                            this.textPaint.setColor(getMonthOnMonthColor(formatPercent));
                            canvas.drawText(formatPercent, this.rectLeft + this.textLeftPadding + max + max2 + getResources().getDimension(R.dimen.dp_9), getResources().getDimension(R.dimen.dp_34) + (i4 * getResources().getDimension(R.dimen.dp_17)), this.textPaint);
                        }
                    }
                }
            } else {
                // The single-entry box draws the calibration, "series : value" and, when enabled,
                // "label : percent" on baselines dp_18, dp_34 and dp_48.
                DashboardTendencyCompletion dashboardTendencyCompletion = this.completionList.get(0);
                this.textPaint.setColor(getResources().getColor(R.color.applet_color_999999));
                canvas.drawText(dashboardTendencyCompletion.calibration, this.rectLeft + this.textLeftPadding, getResources().getDimension(R.dimen.dp_18), this.textPaint);
                this.textPaint.setColor(getResources().getColor(R.color.applet_color_666666));
                canvas.drawText(this.seriesName + " : " + formatValue(dashboardTendencyCompletion.completionValue, dashboardTendencyCompletion.indicatorType), this.rectLeft + this.textLeftPadding, getResources().getDimension(R.dimen.dp_34), this.textPaint);
                if (this.showMonthOnMonth) {
                    canvas.drawText(this.monthOnMonthText + " : ", this.rectLeft + this.textLeftPadding, getResources().getDimension(R.dimen.dp_48), this.textPaint);
                    // An empty monthOnMonth ends drawing after the label prefix, so the value spot
                    // stays blank.
                    if (TextUtils.isEmpty(dashboardTendencyCompletion.monthOnMonth)) {
                        return;
                    }
                    String formatPercent2 = formatPercent(dashboardTendencyCompletion.monthOnMonth);
                    this.textPaint.setColor(getMonthOnMonthColor(formatPercent2));
                    // The percent starts where the prefix text ends, measured with the paint as
                    // currently set.
                    canvas.drawText(formatPercent2, this.rectLeft + this.textLeftPadding + this.textPaint.measureText(this.monthOnMonthText + " : "), getResources().getDimension(R.dimen.dp_48), this.textPaint);
                }
            }
        }
    }

    /**
     * Adds a leading + only when the string parses to a positive number, and always appends %. For
     * example, "3.5" gives "+3.5%", "-2" gives "-2%" and "0" gives "0%". A string that fails to
     * parse leaves d at 0, so it comes back unchanged with % added.
     */
    private String formatPercent(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d38f301b0bdd088762bc167c4f4fea44", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d38f301b0bdd088762bc167c4f4fea44");
        }
        double d = 0.0d;
        try {
            d = Double.parseDouble(str);
        } catch (Exception unused) {
        }
        return (d > 0.0d ? "+" + str : str) + "%";
    }

    /**
     * Picks the color from the first character of a formatPercent result: '+' maps to
     * applet_color_FC797A, '-' to applet_color_3DC6B6, and anything else, such as "0%", to
     * applet_color_666666. Both callers pass formatPercent output, which always ends in % and so
     * has a first character.
     */
    private int getMonthOnMonthColor(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7abca90217e80cad96ff648e457e978c", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7abca90217e80cad96ff648e457e978c")).intValue();
        }
        return str.charAt(0) == '+' ? getResources().getColor(R.color.applet_color_FC797A) : str.charAt(0) == '-' ? getResources().getColor(R.color.applet_color_3DC6B6) : getResources().getColor(R.color.applet_color_666666);
    }

    /**
     * Formats the value by the type named in the second argument. When getValueType returns null
     * the value comes back unchanged, and types other than MONEY pass the whole string to
     * getValueString.
     */
    private String formatValue(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a999c15b2419772c1cb4f9306710635f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a999c15b2419772c1cb4f9306710635f");
        }
        AppletChartValueType valueType = AppletChartValueType.getValueType(str2);
        if (valueType == null) {
            return str;
        }
        if (valueType == AppletChartValueType.MONEY) {
            // Only the integer part goes through getValueString and the fraction is appended
            // unchanged. For example "1234.56" becomes getValueString("1234") + ".56". A money
            // value without exactly one dot goes through getValueString as a whole.
            String[] split = str.split("\\.");
            if (split.length == 2) {
                return valueType.getValueString(split[0]) + "." + split[1];
            }
            return valueType.getValueString(str);
        }
        return valueType.getValueString(str);
    }
}
