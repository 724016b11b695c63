/*
 * Holds decode options that are filled from a JSON string arriving through the callback registered
 * by registerListener. Until a callback delivers a non-null config with hasCache true, every flag
 * is false, the timing is 0 and both source lists are empty. Each delivery overwrites the
 * single-value options and appends to the two lists.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmartDecodeConfig implements ConfigProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean disableSoftDecodePreCreate;
    public boolean enableDecodePreCreate;
    public boolean enableDecodeSwitch;
    public boolean enableSoftDecode;
    public int decodeSwitchTiming;
    public List<String> preDecodeCardSources;
    public List<String> preDecodeMrnSources;
    public boolean useDevicePersona;
    public boolean useDoubleSurface;

    static {
        com.meituan.android.paladin.a.c(-5057337851582703333L);
    }

    public SmartDecodeConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11932401)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11932401);
            return;
        }
        this.enableDecodePreCreate = false;
        this.enableSoftDecode = false;
        this.disableSoftDecodePreCreate = false;
        this.preDecodeCardSources = new ArrayList();
        this.preDecodeMrnSources = new ArrayList();
        this.enableDecodeSwitch = false;
        this.decodeSwitchTiming = 0;
        this.useDoubleSurface = false;
        this.useDevicePersona = false;
    }

    /**
     * Does nothing unless hasCache is true and config is non-null. Missing keys fall back to false
     * or 0, so a delivery that lacks a key resets that option. Any failure, such as invalid JSON,
     * is caught and passed to CrashReporter2.report. Options assigned before the failure keep
     * their new values, and later ones keep their old values.
     */
    private void parseConfig(boolean hasCache, String config) {
        // The boolean goes into the argument array as a byte: 1 for true and 0 for false.
        Object[] objArr = {Byte.valueOf(hasCache ? (byte) 1 : (byte) 0), config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 766326)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 766326);
        } else if (hasCache && config != null) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                this.enableDecodePreCreate = jsonObject.optBoolean("enableDcodePreCreate", false);
                this.enableSoftDecode = jsonObject.optBoolean("enableSoftDecode", false);
                this.disableSoftDecodePreCreate = jsonObject.optBoolean("disableSoftDecodePreCreate", false);
                // Entries are added without clearing earlier ones, so a second delivery with the
                // same list leaves each source in it twice. A missing or non-array value skips the
                // list.
                JSONArray array1 = jsonObject.optJSONArray("MTLive_PreDecode_List_For_Card_PageSource");
                if (array1 != null) {
                    for (int i = 0; i < array1.length(); i++) {
                        String source = array1.getString(i);
                        if (source != null) {
                            this.preDecodeCardSources.add(source);
                        }
                    }
                }
                JSONArray array2 = jsonObject.optJSONArray("MTLive_PreDecode_List_For_Mrn_PageSource");
                if (array2 != null) {
                    for (int i2 = 0; i2 < array2.length(); i2++) {
                        String source2 = array2.getString(i2);
                        if (source2 != null) {
                            this.preDecodeMrnSources.add(source2);
                        }
                    }
                }
                this.enableDecodeSwitch = jsonObject.optBoolean("enableDecodeSwitch", false);
                this.decodeSwitchTiming = jsonObject.optInt("decodeSwitchTiming", 0);
                this.useDoubleSurface = jsonObject.optBoolean("useDoubleSurface", false);
                this.useDevicePersona = jsonObject.optBoolean("useDevicePersona", false);
            } catch (Throwable th) {
                CrashReporter2.report(th);
            }
        }
    }

    @Override
    public void registerListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7414723)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7414723);
        } else {
            // Passes ReporterConfig.sendRecord the key "MTLive_KSPlayer_Config" and a callback
            // that forwards both of its arguments to parseConfig. The options change only when
            // that callback runs.
            ReporterConfig.sendRecord("MTLive_KSPlayer_Config", (hasCache, config) -> parseConfig(hasCache, config));
        }
    }

    @Override
    public String getConfigName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3989894)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3989894);
        }
        // Returns the fully qualified class name, unnamed.SmartGuideLog's sibling form
        // "unnamed.SmartDecodeConfig".
        return SmartDecodeConfig.class.getName();
    }
}
