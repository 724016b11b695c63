package com.meituan.peacock;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 类级别缓存 Gson / styles.json
 */
public final class PckResources {

    /**
     * Set once by the synchronized getInstance. The first Context passed is kept, and later ones
     * are ignored.
     */
    public static PckResources instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public Gson gson;
    public JsonObject styleJson;
    public boolean debug;
    public Typeface typeface;

    static {
        b.a("7dd2b8c8029494ec2332c8a214b06a55");
    }

    public PckResources(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7264229)) {
            PatchProxy.accessDispatch(args, this, redirect, 7264229);
            return;
        }

        StringBuilder buf = new StringBuilder();
        // A failure skips every later step. If the styles file is missing, gson also stays null
        // and create returns null. If BuildConfig is missing, debug stays false but styles and
        // font stay loaded.
        try {
            // get style
            InputStream json = context.getAssets().open(b.b("pck/stylesApp.json"));
            BufferedReader in = new BufferedReader(new InputStreamReader(json, StandardCharsets.UTF_8));
            String str;
            // readLine drops line breaks, so lines are joined directly. JSON treats newlines only
            // as whitespace, so this is fine.
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
            styleJson = new JsonParser().parse(buf.toString()).getAsJsonObject();
            gson = new Gson();
            // get font
            typeface = Typeface.createFromAsset(context.getAssets(), "pck/iconFont.ttf");
            // get debug
            Class<?> buildConfigClass = Class.forName(context.getPackageName() + ".BuildConfig");
            Field debugField = buildConfigClass.getDeclaredField("DEBUG");
            // DEBUG is static, so the object argument is ignored.
            debug = debugField.getBoolean(buildConfigClass);
        } catch (Exception e) {
            // 资源缺失或读取失败时保持未初始化状态
        }
    }

    public static synchronized PckResources getInstance(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10370579)) {
            return (PckResources) PatchProxy.accessDispatch(args, null, redirect, 10370579);
        }
        if (instance == null) {
            instance = new PckResources(context);
        }
        return instance;
    }

    /**
     * peacock获取批量应用数据
     *
     * @param pClass 样式优先级,高优先级会覆盖低优先级
     */
    public <T> T getStyle(Class<T> clazz, String pClass) {
        Object[] args = {clazz, pClass};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14961243)) {
            return (T) PatchProxy.accessDispatch(args, this, redirect, 14961243);
        }
        // Construction did not finish, so callers must handle null.
        if (styleJson == null || gson == null) {
            return null;
        }

        // 该View全局样式
        PckName pckName = clazz.getAnnotation(PckName.class);
        String packageName = pckName.name();
        JsonObject packageJson = styleJson.getAsJsonObject(packageName);
        JsonObject defaultStyle = packageJson.getAsJsonObject("_");
        T result = gson.fromJson(defaultStyle, clazz);

        if (!TextUtils.isEmpty(pClass)) {
            // pClass is a "|"-separated list with spaces removed. Unknown names are dropped, so "a
            // | x" with only a defined keeps ["a"].
            pClass = pClass.replace(" ", "");
            String[] pcks = pClass.split("\\|");

            List<String> pckList = new ArrayList<>();
            for (String pck : pcks) {
                if (packageJson.has(pck)) {
                    pckList.add(pck);
                }
            }
            // Ascending _priority, so higher-priority classes are applied last and win. Every
            // selected class needs a _priority.
            Collections.sort(pckList, (p1, p2) -> {
                Object[] sortArgs = {packageJson, p1, p2};
                ChangeQuickRedirect sortRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(sortArgs, null, sortRedirect, 1263927)) {
                    return (Integer) PatchProxy.accessDispatch(sortArgs, null, sortRedirect, 1263927);
                }
                return packageJson.getAsJsonObject(p1).getAsJsonPrimitive("_priority").getAsInt() -
                        packageJson.getAsJsonObject(p2).getAsJsonPrimitive("_priority").getAsInt();
            });

            // For each class, apply its primitives, then its "_" block, then nested blocks named
            // after earlier, lower-priority selected classes. With a(1) and b(2), b's nested "a"
            // block is applied after b itself.
            for (int i = 0; i < pckList.size(); i++) {
                JsonObject pckJson = packageJson.getAsJsonObject(pckList.get(i));
                this.applyFields(result, pckJson);
                JsonObject extendJson = pckJson.getAsJsonObject("_");
                if (extendJson != null) {
                    this.applyFields(result, extendJson);
                }
                for (int j = 0; j < i; j++) {
                    JsonObject subPckJson = pckJson.getAsJsonObject(pckList.get(j));
                    if (subPckJson != null) {
                        this.applyFields(result, subPckJson);
                    }
                }
            }
        }

        if (debug) {
            // getVersion needs a "pck" object with a "version" value.
            System.out.println(">>>>>> dp_version=" + getVersion() + ", pClass=" + pClass + ", " + result.toString());
        }
        return result;
    }

    /**
     * Only keys with primitive JSON values are copied, so nested objects never overwrite fields.
     * Keys with no declared field on the exact class, or fields it cannot set, are skipped
     * silently.
     */
    private <T> void applyFields(T target, JsonObject json) {
        Object[] args = {target, json};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7917999)) {
            PatchProxy.accessDispatch(args, this, redirect, 7917999);
            return;
        }
        Class<?> clazz = target.getClass();
        // Converted by Gson first so each value gets the field's type. Only keys present in json
        // are copied across.
        Object t2 = gson.fromJson(json, clazz);
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                try {
                    Field field = clazz.getDeclaredField(entry.getKey());
                    field.set(target, field.get(t2));
                } catch (Exception e) {
                }
            }
        }
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getEnabledAlpha(String packageName) {
        Object[] args = {packageName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6591042)) {
            return (Float) PatchProxy.accessDispatch(args, this, redirect, 6591042);
        }
        try {
            JsonObject json = styleJson.getAsJsonObject(packageName).getAsJsonObject("_");
            return json.getAsJsonPrimitive("alpha").getAsFloat();
        } catch (Exception e) {
        }
        // Used when the package, its "_" block, or alpha is missing.
        return 1;
    }

    public float getDisabledAlpha(String packageName) {
        Object[] args = {packageName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5978670)) {
            return (Float) PatchProxy.accessDispatch(args, this, redirect, 5978670);
        }
        try {
            JsonObject json = styleJson.getAsJsonObject(packageName).getAsJsonObject("disabled");
            return json.getAsJsonPrimitive("alpha").getAsFloat();
        } catch (Exception e) {
        }
        // Used when the package has no "disabled".alpha.
        return 0.5F;
    }

    public String getVersion() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10575754)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 10575754);
        }
        // Unlike the alpha getters, there is no fallback, so this throws if styles are not loaded
        // or pck.version is absent.
        return styleJson.getAsJsonObject("pck").getAsJsonPrimitive("version").getAsString();
    }
}
