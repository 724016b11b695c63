/*
 * Adds a TextView's text to the exposure JSON and marks whether that text is judged truncated.
 * buildJson takes the parent's JSON, writes "vt", then asks putTruncationInfo, which reads the
 * TextView's Layout. Ellipsis on the last line counts as truncation only when the shown share is
 * at or below ShielderConfig's percentage; in that case "vti" gets per-line visible ranges.
 * Without ellipsis, having more lines than maxLines also counts. containsVteFlag finds the
 * resulting flag in serialized JSON text.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TextEllipsisInfo extends ViewExposureInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4281195216925547838L);
    }

    public TextView textView;

    public TextEllipsisInfo(@NonNull TextView view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 4949245)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 4949245);
            return;
        }
        this.textView = view;
    }

    /**
     * 判断字符串中是否包含文案折叠标记
     *
     * @param text 待检查的字符串
     * @return 是否是文案折叠埋点
     */
    public static boolean containsVteFlag(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, 15225537)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, 15225537);
        }
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // An exact substring test: it matches the compact output of JSONObject.toString, but not
        // text with spaces around the colon.
        return text.contains("\"vte\":1");
    }

    /**
     * 字段规则：
     * 1.vti代表文案可见范围，vte表示是否文案折叠，vt表示view的文案
     * 2.vti由每行的可见区间组成，格式为 起始位置-终止位置，以逗号分隔，终止位置包含在区间内
     *
     * @param object 存储字段中的可见文案
     * @return 是否文案折叠
     */
    private boolean putTruncationInfo(JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, 4437999)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, 4437999);
        }

        // Empty text, a hidden view, a missing layout or zero lines all count as not truncated.
        if (textView == null || TextUtils.isEmpty(textView.getText())) {
            return false;
        }
        if (!isVisible()) {
            return false;
        }
        try {
            Layout layout = textView.getLayout();
            if (layout == null) {
                return false;
            }
            int lineCount = layout.getLineCount();
            if (lineCount <= 0) {
                return false;
            }
            int lastLineIndex = lineCount - 1;
            // Only the last line's ellipsis count decides whether the first branch runs.
            int deleteCount = layout.getEllipsisCount(lastLineIndex);
            // 存在折叠
            if (deleteCount > 0) {
                int length = textView.getText().length();
                // Example: 100 characters with 40 ellipsized gives a ratio of 60. With a threshold
                // of 50, 60 > 50 returns false; with a threshold of 70, the view is reported as
                // truncated.
                float ratio = (((float) (length - deleteCount)) / length) * 100;
                float threshold = ShielderConfig.getInstance().getTextEllipsizeShowPercent();
                // 文案展示比例超过设置的阈值时，不视为折叠
                if (ratio > threshold) {
                    return false;
                }
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < lineCount; i++) {
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    // Example: a line spanning 0 to 20 with 5 characters ellipsized has length 15
                    // and is written as "0-14", end inclusive. A following unellipsized line
                    // spanning 20 to 40 adds ",20-39".
                    int lineLength = lineEnd - lineStart - layout.getEllipsisCount(i);
                    builder.append(lineStart);
                    builder.append("-");
                    builder.append(lineStart + lineLength - 1);
                    if (i != lastLineIndex) {
                        builder.append(",");
                    }
                }
                // Returns true even when object is null; only the range string is skipped.
                if (object != null) {
                    object.put("vti", builder.toString());
                }
                return true;
            } else {
                // 实际行数超过最大行数时，视为折叠
                if (textView.getMaxLines() < lineCount) {
                    return true;
                }
            }
        } catch (Throwable e) {
        }

        return false;
    }

    @Nullable
    @Override
    public JSONObject buildJson(@Nullable Matcher2 matcher) {
        if (PatchProxy.isSupport(new Object[]{matcher}, this, changeQuickRedirect, 3128392)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{matcher}, this, changeQuickRedirect, 3128392);
        }

        // When the parent returns null, null is passed through with no text fields added.
        JSONObject jsonObject = super.buildJson(matcher);
        if (jsonObject != null) {
            try {
                // "vt" is written whether or not the text is truncated.
                jsonObject.put("vt", textView.getText());

                if (putTruncationInfo(jsonObject)) {
                    // A JSONException on either put leaves the JSON partly filled, and it is still
                    // returned.
                    jsonObject.put("vte", 1);
                }
            } catch (JSONException ignored) {
            }
        }
        return jsonObject;
    }
}
