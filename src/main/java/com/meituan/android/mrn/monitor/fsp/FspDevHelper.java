/*
 * Builds a debug overlay for first-screen timing: renderExtra records view rectangles, grouped by
 * a cost time in rectMap and indexed by view tag in tagMap, then invalidates the root view. onDraw
 * paints every recorded rectangle with its time label on the given canvas. Groups whose key equals
 * fspTime are drawn in red and all others in green. updateImageTime changes the same ExtraInfo
 * object that rectMap holds, so the next draw shows "imageTime/costTime". Every public action is
 * gated by isEnable, which combines a static flag read from storage in the constructor with a
 * check that the build is not the online one.
 */
package com.meituan.android.mrn.monitor.fsp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.paladin.Paladin;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 调试FSP工具类
 */
public class FspDevHelper {
    static {
        Paladin.c(5146563572605094797L);
    }

    /**
     * Weak, so the helper does not keep the root view alive; it stays null when the constructor
     * gets a null root view, and then renderExtra and showDebugInfoKit do nothing.
     */
    public WeakReference<ReactRootView> rootViewWeakReference;

    /**
     * onDraw compares this with each rectMap key, and the group whose cost time matches is drawn
     * in red.
     */
    public long fspTime;

    /**
     * Keys are cost times, and LinkedHashMap keeps the order in which groups were first added;
     * repeated renderExtra calls with the same cost time append to the same list.
     */
    public Map<Long, List<ExtraInfo>> rectMap;

    /**
     * A later renderExtra with the same tag replaces the entry here, so updateImageTime reaches
     * only the newest ExtraInfo for that tag, while older ones stay in rectMap.
     */
    public Map<Integer, ExtraInfo> tagMap;

    public FspDevHelper(ReactRootView rootView) {
        // Both maps are created before the null check, so onDraw and updateImageTime never see
        // null maps, even without a root view.
        rectMap = new LinkedHashMap<>();
        tagMap = new LinkedHashMap<>();
        if (null == rootView) {
            return;
        }
        rootViewWeakReference = new WeakReference<>(rootView);
        // enable is static, so each construction with a non-null root view overwrites the flag for
        // every instance.
        enable = ifFspDevEnable(rootView.getContext());
    }

    //调试信息模型
    private static class ExtraInfo {
        public int tag;
        public Rect rect;
        public long costTime;
        public long imageTime;
        public boolean isValid;
    }

    public static final String KEY_FSPDEV_ENABLE = "fsp_dev_enable";
    public static boolean enable = false;

    private static boolean ifFspDevEnable(Context context) {
        try {
            // An exception while reading storage counts as disabled.
            return MRNCIPStorageCenter.getBoolean(context, KEY_FSPDEV_ENABLE, false);
        } catch (Exception e) {
            return false;
        }
    }

    //fsp工具是否启用
    public boolean isEnable() {
        return enable && !Environments.getApkOnline();
    }

    //设置FSP关键时间节点
    public void setFspTime(long time_ms) {
        fspTime = time_ms;
    }

    //获取视图的边界矩形（相对于屏幕）
    public Rect getRect(View view) {
        if (!isEnable()) {
            return null;
        }
        if (null == view) {
            return null;
        }
        int[] location1 = new int[2];
        view.getLocationOnScreen(location1);
        // Screen coordinates, for example a 50x30 view at (100,200) gives Rect(100,200,150,230);
        // returns null when disabled or when the view is null.
        return new Rect(location1[0], location1[1], location1[0] + view.getWidth(), location1[1] + view.getHeight());
    }

    //绘制fsp所有视图
    public void onDraw(Canvas canvas) {
        if (!isEnable()) {
            return;
        }
        if (0 >= rectMap.size()) {
            return;
        }
        // An exception anywhere in the loop is caught and ignored, which stops drawing the
        // remaining entries for that frame.
        try {
            for (Map.Entry<Long, List<ExtraInfo>> entry : rectMap.entrySet()) {
                List<ExtraInfo> arrayList = entry.getValue();
                if (null == arrayList) {
                    continue;
                }

                // Paints are rebuilt for each group, and their colors are set again for each item
                // below.
                Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                rectPaint.setStyle(Paint.Style.STROKE);
                rectPaint.setStrokeWidth(6.0f);

                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setTextSize(30.0f);
                textPaint.setStrokeWidth(6.0f);
                textPaint.setFakeBoldText(true);

                Paint textBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textBgPaint.setColor(Color.parseColor("#000000"));
                textBgPaint.setStyle(Paint.Style.FILL);
                textBgPaint.setAlpha(100);

                for (int i = 0; i < arrayList.size(); i++) {
                    ExtraInfo extraInfo = arrayList.get(i);
                    Rect rect = extraInfo.rect;
                    // The Long key is unboxed here, so this is a numeric comparison with fspTime.
                    if (entry.getKey() == this.fspTime) {
                        rectPaint.setColor(Color.parseColor("#FF0000"));
                        textPaint.setColor(Color.parseColor("#FF0000"));
                    } else {
                        rectPaint.setColor(Color.parseColor("#00FF00"));
                        textPaint.setColor(Color.parseColor("#00FF00"));
                    }
                    // A recorded image time changes only the text color; the rectangle keeps red
                    // or green.
                    if (extraInfo.imageTime > 0) {
                        textPaint.setColor(Color.parseColor("#663366"));
                    }
                    canvas.drawRect(rect, rectPaint);
                    // The ascent is negative, so this value is usually negative; for example,
                    // ascent -28 and descent 7 give -21, and integer division puts tmpY 10 below
                    // the vertical center.
                    int textHeight = (int) (textPaint.descent() + textPaint.ascent());
                    int tmpY = rect.top + (rect.bottom - rect.top) / 2 - textHeight / 2;
                    String msg;
                    if (extraInfo.imageTime > 0) {
                        msg = "" + extraInfo.imageTime + "/" + extraInfo.costTime;
                    } else {
                        msg = "" + extraInfo.costTime;
                    }
                    int textWidth = (int) textPaint.measureText(msg);
                    int tmpX = rect.left + (rect.right - rect.left) / 2 - textWidth / 2;
                    // When the label is wider than the view, the background grows by half the
                    // overflow on each side; for example, a 100-wide rect with 140-wide text gives
                    // space 20.
                    if (textWidth > (rect.right - rect.left)) {
                        int space = (textWidth - (rect.right - rect.left)) / 2;
                        canvas.drawRect(rect.left - space, tmpY + 5, rect.right + space, tmpY + textHeight - 5, textBgPaint);
                    } else {
                        canvas.drawRect(rect.left, tmpY + 5, rect.right, tmpY + textHeight - 5, textBgPaint);
                    }
                    canvas.drawText(msg, tmpX, tmpY, textPaint);
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    //渲染某个fsp关联视图
    public void renderExtra(Map<Integer, Rect> fspExtra, long costTime, boolean isChild, boolean isImage) {
        // fspExtra must be non-null, because size() is called on it; an empty map adds nothing.
        if (!isEnable()) {
            return;
        }
        if (0 >= fspExtra.size()) {
            return;
        }
        if (null != rootViewWeakReference) {
            ReactRootView rootView = rootViewWeakReference.get();
            if (null == rootView) {
                return;
            }
            // Entries are grouped by costTime, and a new list is created the first time a cost
            // time is seen.
            List<ExtraInfo> arrayList = rectMap.get(costTime);
            if (null == arrayList) {
                arrayList = new ArrayList<>();
                this.rectMap.put(costTime, arrayList);
            }
            for (Map.Entry<Integer, Rect> entry : fspExtra.entrySet()) {
                ExtraInfo extraInfo = new ExtraInfo();
                extraInfo.tag = entry.getKey();
                extraInfo.rect = entry.getValue();
                extraInfo.costTime = costTime;
                extraInfo.isValid = isChild;
                arrayList.add(extraInfo);
                tagMap.put(entry.getKey(), extraInfo);
            }
            // The reference is read again before invalidate, which asks the root view to redraw so
            // the new rectangles can be painted.
            ReactRootView rootView1 = rootViewWeakReference.get();
            if (null != rootView1) {
                rootView1.invalidate();
            }
        }
    }

    //展示调试信息
    public void showDebugInfoKit(String msg) {
        // Each call builds and shows a new popup with the message, at the right edge and
        // vertically centered over the root view.
        if (null == this.rootViewWeakReference) {
            return;
        }
        if (!isEnable()) {
            return;
        }
        View rootView = rootViewWeakReference.get();
        if (null == rootView) {
            return;
        }
        Context context = rootView.getContext();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(context);
        textView.setPadding(10, 10, 10, 10);
        // 0x80000000 is half-transparent black behind white text.
        textView.setBackgroundColor(0x80000000);
        textView.setTextColor(Color.WHITE);
        textView.setText(msg);
        linearLayout.addView(textView);
        PopupWindow popWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Not focusable, so input stays with the page below; the transparent background together
        // with outside-touchable lets a touch outside close the popup.
        popWindow.setFocusable(false);
        popWindow.setOutsideTouchable(true);
        popWindow.showAtLocation(rootView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
    }

    //更新某个视图的图片时间
    public void updateImageTime(int tag, long imageTime) {
        if (!isEnable()) {
            return;
        }
        // Only tags already recorded by renderExtra are updated; no invalidate is issued, so the
        // label changes on the next draw.
        ExtraInfo extraInfo = this.tagMap.get(tag);
        if (null != extraInfo) {
            extraInfo.imageTime = imageTime;
        }
    }
}
