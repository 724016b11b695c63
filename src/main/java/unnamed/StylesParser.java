/*
 * Loads a style table from the app's assets and builds widget style beans from it. The constructor
 * reads a JSON asset into one JsonObject, loads an icon typeface and reads the app's
 * BuildConfig.DEBUG flag. getStyle starts from a widget's "_" defaults, then overlays the
 * requested variants in ascending _priority order, copying only primitive values, so
 * higher-priority variants win. getDefaultAlpha and getDisabledAlpha read single alpha values with
 * fallbacks of 1.0 and 0.5.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rentenia.android.ui.kldialog.utils.KLWidgetName;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class StylesParser {

    /**
     * Set once by the synchronized getInstance; the Context from the first call is the one used,
     * and later contexts are ignored.
     */
    private static StylesParser instance;
    private JsonObject stylesJson;
    private Gson gson;
    private Typeface iconTypeface;
    private boolean debugMode;

    /**
     * An exception at any step is logged and skips the later steps. If the asset read fails,
     * stylesJson and gson stay null and getStyle returns null. If only the font fails, the style
     * table works but debugMode stays false.
     */
    private StylesParser(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            try (InputStream is = context.getAssets().open(com.meituan.android.paladin.a.e("klui/stylesApp.json"));
                 InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
                 BufferedReader reader = new BufferedReader(isr)) {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            }
            stylesJson = new JsonParser().parse(sb.toString()).getAsJsonObject();
            gson = new Gson();
            iconTypeface = Typeface.createFromAsset(context.getAssets(), "klui/iconFont.ttf");
            Class<?> buildConfig = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = buildConfig.getDeclaredField("DEBUG");
            // DEBUG is a static field, so the object passed to getBoolean is ignored; a missing
            // BuildConfig class ends up in the catch.
            debugMode = field.getBoolean(buildConfig);
        } catch (final Exception ex) {
            com.rentenia.android.logger.KLLogger.getInstance().error(ex, "KLStylesAppParser ex:{0}", new Object[]{ex.getMessage()});
        }
    }

    public static synchronized StylesParser getInstance(Context context) {
        if (instance == null) {
            instance = new StylesParser(context);
        }
        return instance;
    }

    /**
     * 比较同级两个样式的_priority，返回两者之差
     */
    private static int comparePriority(JsonObject parent, String left, String right) {
        // Returns the difference of the two _priority values. For priorities 3 and 1 it gives 2,
        // so left sorts after right. A variant without _priority makes getAsJsonPrimitive return
        // null, and the call throws.
        return parent.getAsJsonObject(left).getAsJsonPrimitive("_priority").getAsInt() -
                parent.getAsJsonObject(right).getAsJsonPrimitive("_priority").getAsInt();
    }

    /**
     * 从json中读取基本类型的value设置给bean（只设置json与bean中都有的字段）
     */
    private <T> void mergeJsonToBean(T bean, JsonObject jsonObject) {
        // Gson deserialises the whole object into a throwaway bean of the same class so it
        // performs the type conversion. Only fields named by primitive keys are then copied, so
        // nested objects such as sub-variants never overwrite bean fields. getDeclaredField sees
        // only the class's own fields; a key with no matching or settable field is logged and
        // skipped.
        Class<?> clz = bean.getClass();
        Object temp = gson.fromJson(jsonObject, clz);
        for (Map.Entry<String, JsonElement> e : jsonObject.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                try {
                    Field f = clz.getDeclaredField(e.getKey());
                    f.set(bean, f.get(temp));
                } catch (Exception ex) {
                    com.rentenia.android.logger.KLLogger.getInstance().error(ex, "KLStylesAppParser#mergeJsonToBean ex:{0}", new Object[]{ex.getMessage()});
                }
            }
        }
    }

    /**
     * Any failure, including a null table or a missing key, is logged and leaves the 1.0 default.
     */
    public float getDefaultAlpha(String dpversion) {
        float alpha = 1.0f;
        try {
            JsonObject dpjo = stylesJson.getAsJsonObject(dpversion);
            alpha = dpjo.getAsJsonObject("_").getAsJsonPrimitive("alpha").getAsFloat();
        } catch (Exception ex) {
            com.rentenia.android.logger.KLLogger.getInstance().error(ex, "KLStylesAppParser#getDefaultAlpha ex:{0}", new Object[]{ex.getMessage()});
        }

        return alpha;
    }

    public float getDisabledAlpha(String dpversion) {
        float alpha = 0.5f;
        try {
            JsonObject dpjo = stylesJson.getAsJsonObject(dpversion);
            alpha = dpjo.getAsJsonObject("disabled").getAsJsonPrimitive("alpha").getAsFloat();
        } catch (Exception ex) {
            com.rentenia.android.logger.KLLogger.getInstance().error(ex, "KLStylesAppParser#getDisabledAlpha ex:{0}", new Object[]{ex.getMessage()});
        }

        return alpha;
    }

    /**
     * 获取特定组件特定dp版本的Style
     *
     * @param pClass   带有KLWidgetName注解的样式类
     * @param dpClass  以"|"分隔的样式名
     */
    public <T> T getStyle(Class<T> pClass, String dpClass) {
        // Null here means the constructor failed before the table was parsed. pClass must carry
        // KLWidgetName, and the table must hold that widget, or the lines below throw.
        if (stylesJson == null || gson == null) return null;

        //获取该组件名称
        String parentStyleName = pClass.getAnnotation(KLWidgetName.class).name();

        //该组件样式json
        JsonObject parentJson = stylesJson.getAsJsonObject(parentStyleName);

        //默认样式
        JsonObject commonJson = parentJson.getAsJsonObject("_");
        T parentStyleObject = gson.fromJson(commonJson, pClass);
        if (!TextUtils.isEmpty(dpClass)) {
            // Spaces are stripped so "big | red" matches the keys "big" and "red".
            dpClass = dpClass.replace(" ", "");

            // Names the widget does not define are dropped; a repeated name stays and is merged
            // twice.
            String[] dpClassArray = dpClass.split("\\|");
            List<String> stylePrioritiesList = new ArrayList<>();
            for (String key : dpClassArray) {
                if (parentJson.has(key)) {
                    stylePrioritiesList.add(key);
                }
            }

            //从弱到强排序
            Collections.sort(stylePrioritiesList,
                    (left, right) -> comparePriority(parentJson, left, right));

            // Variants run weakest first, so later ones overwrite earlier values. For example,
            // with "red|big" where big has _priority 1 and red has 2, big is applied first and red
            // last.
            for (int i = 0; i < stylePrioritiesList.size(); i++) {
                JsonObject json = parentJson.getAsJsonObject(stylePrioritiesList.get(i));
                mergeJsonToBean(parentStyleObject, json);

                // A variant's own "_" sub-object is applied after its top-level primitives, so its
                // values override them.
                JsonObject sample = json.getAsJsonObject("_");
                if (sample != null) mergeJsonToBean(parentStyleObject, sample);

                // For each weaker selected variant j, a sub-object inside the current variant
                // keyed by j's name is applied last. It sets values for that combination: if red
                // holds "big":{...}, that block applies only when both are selected.
                for (int j = 0; j < i; j++) {
                    JsonObject jj = json.getAsJsonObject(stylePrioritiesList.get(j));
                    if (jj != null) {
                        mergeJsonToBean(parentStyleObject, jj);
                    }
                }
            }
        }
        if (debugMode) {
            System.out.println(">>>>>> dp_version=" +
                    getVersion() + ", pClass=" +
                    dpClass + ", " +
                    parentStyleObject.toString());
        }
        return parentStyleObject;
    }

    public String getVersion() {
        // Reads klui.version from the table; it throws when the table failed to load or the key is
        // missing, and debug output in getStyle calls it.
        return stylesJson.getAsJsonObject("klui").getAsJsonPrimitive("version").getAsString();
    }

}
