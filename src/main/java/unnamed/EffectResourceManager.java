/*
 * Keeps the in-memory lists of fonts and base-filter effect items, mirrors them as JSON in a named
 * key-value storage, and drives their downloads through EffectServiceManager2. The constructor
 * reloads both lists from storage and blanks any font whose saved file has disappeared. Download
 * and list requests register this object as the service callback for a bundle name. Results come
 * back through onProgress (fresh lists) and onStateChanged (finished downloads); these merge into
 * memory, rewrite storage, and notify every ResourceCallback. fontLock and effectLock guard the
 * two lists separately.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.elsa.editor.resource.MFont;
import com.meituan.elsa.effect.constants.EffectType;
import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.elsa.effect.resource.EffectItem;
import com.meituan.elsa.netservice.EdfuEffectService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements EffectEventListener so it can register itself with EffectServiceManager2 as the
 * receiver for each requested bundle or list key.
 */
public class EffectResourceManager implements EffectEventListener {

    /**
     * Created lazily by getInstance with the first Context it is given; later calls return this
     * object and ignore their argument.
     */
    public static volatile EffectResourceManager instance;
    public static final String TAG = EffectResourceManager.class.getSimpleName();

    /**
     * Serves as the storage key for the saved effect JSON, the list key passed to the service, and
     * the effect type stamped on every parsed item.
     */
    public static final String baseEffectKey = EffectType.BaseFilterEffect.getName();

    /**
     * Name of the storage space holding both saved lists: "fontList" for fonts and baseEffectKey
     * for effects.
     */
    public static String storageName = "anna_assets_list";

    public List<MFont> fonts = new ArrayList<>();

    public List<EffectItem> effectItems = new ArrayList<>();

    public Map<String, List<EffectItem>> effectItemMap = new HashMap<>();

    public Object effectLock;

    public Object fontLock;

    /**
     * A copy-on-write list, so the notification loops can run while other threads add listeners.
     */
    public List<ResourceCallback> callbacks = new CopyOnWriteArrayList<>();

    public Context context;

    /**
     * Cached JSON of the font list as last read from or written to storage; an empty string means
     * it has not been loaded yet.
     */
    public String fontListJson;

    public String baseEffectJson;

    public CIPStorageCenter storage;

    /**
     * Runs once, from getInstance, so the lists start from whatever was saved by an earlier
     * session.
     */
    public EffectResourceManager(Context context) {
        this.effectLock = new Object();
        this.fontLock = new Object();
        this.context = context;
        storage = CIPStorageCenter.instance(context,storageName);
        // A missing key yields "", which skips the parse below and leaves the font list empty.
        fontListJson = storage.getString("fontList","");
        fonts.clear();
        ElsaRemoteLog.logLocal(TAG, "cipStorageCenter get fontListJson" + fontListJson);
        if(!TextUtils.isEmpty(fontListJson)) {
            Gson gson = new Gson();
            ArrayList<MFont> fontArrayList = gson.fromJson(fontListJson, new TypeToken<List<MFont>>(){}.getType());
            for(int i = 0;i< fontArrayList.size();i++){
                MFont font = fontArrayList.get(i);
                // a stored font whose file is gone counts as not downloaded
                if(!TextUtils.isEmpty(font.localPath)&& !FileUtils4.exists(font.localPath)){
                    font.localPath = "";
                    font.isDownload = false;
                }
                ElsaRemoteLog.logLocal(TAG," fontId: "+ fontArrayList.get(i).fontId);
                fonts.add(font);
            }
        }
        // Saved effect items are added as stored and are not checked against the file system.
        baseEffectJson = storage.getString(baseEffectKey,"");
        ElsaRemoteLog.logLocal(TAG, "cipStorageCenter get mBaseEffectJson" + baseEffectJson);
        if (!TextUtils.isEmpty(baseEffectJson)) {
            Gson gson = new Gson();
            ArrayList<EffectItem> itemArrayList = gson.fromJson(baseEffectJson, new TypeToken<List<EffectItem>>() {
            }.getType());
            for (int i = 0; i < itemArrayList.size(); i++) {
                EffectItem effectItem = itemArrayList.get(i);
                ElsaRemoteLog.logLocal(TAG, " itemArrayList id : " + itemArrayList.get(i).filterId);
                synchronized (effectLock) {
                    effectItems.add(effectItem);
                }
            }
        }
    }

    /**
     * Both checks happen while holding the class lock, so only one thread at a time can test and
     * create the instance.
     */
    public static EffectResourceManager getInstance(Context context) {
        synchronized (EffectResourceManager.class) {
            if (instance == null) {
                synchronized (EffectResourceManager.class) {
                    if (instance == null) {
                        instance = new EffectResourceManager(context);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Only forwards the config to the service manager's init; no listener is registered here.
     */
    public void registerCallback(EffectConfig2 config) {
        EffectServiceManager2.getInstance(context).init(config);
    }

    /**
     * Hands the URL and callback straight to the service's image-matting request; this class does
     * not see the result.
     */
    public void fetchEffect(String url, EdfuEffectService.MattingCallback callback) {
        EffectServiceManager2.getInstance(context).requestImageMatting(url, callback);
    }

    /**
     * Does nothing unless the key matches baseEffectKey (ignoring case) and items are loaded. Each
     * item with an empty localResourcePath gets its bundle downloaded. downloadEffectItem locks
     * effectLock again, which works because Java monitors are reentrant.
     */
    public void downloadAbility(String abilityKey) {
        ElsaRemoteLog.logLocal(TAG, "downloadAbilityRes " + abilityKey);
        synchronized (effectLock) {
            if (abilityKey.equalsIgnoreCase(baseEffectKey) && !effectItems.isEmpty()) {
                for (EffectItem item : effectItems) {
                    ElsaRemoteLog.logLocal(TAG, "downloadAbilityRes item id " + item.filterId + " localPath: " + item.localResourcePath);
                    if (TextUtils.isEmpty(item.localResourcePath)) {
                        downloadEffectItem(item.filterId);
                    }
                }
            }
        }
    }

    /**
     * Unknown filter ids are silently ignored. The callback is registered before the download
     * starts so a quick result cannot be missed.
     */
    public void downloadEffectItem(String filterId) {
        EffectItem item = getEffectItem(filterId);
        if (item != null) {
            EffectServiceManager2.getInstance(context).addCallback(item.ddBundleName,this);
            EffectServiceManager2.getInstance(context).downloadResource(item.ddBundleName);
        }
    }

    /**
     * The bundle name is lower-cased for both registering and downloading so the two keys match.
     * A callback that is already registered is not added again.
     */
    public void downloadFont(MFont font, ResourceCallback callback) {
        ElsaRemoteLog.logInfo(TAG, "download font " + font.fontId);
        synchronized (fontLock) {
            addListener(callback);
            EffectServiceManager2.getInstance(context).addCallback(font.ddBundleName.toLowerCase(),this);
            EffectServiceManager2.getInstance(context).downloadResource(font.ddBundleName.toLowerCase());
        }
    }

    /**
     * Re-reads storage only when the cached string is empty, so later storage writes by other code
     * are not picked up once it is set.
     */
    public String getBaseEffectJson() {
        if(TextUtils.isEmpty(baseEffectJson)){
            baseEffectJson = storage.getString(baseEffectKey,"");
        }
        return baseEffectJson;
    }

    /**
     * The lookup ignores case and returns the first match. An item with a null filterId would
     * throw here.
     */
    public EffectItem getEffectItem(String filterId) {
        synchronized (effectLock) {
            ElsaRemoteLog.logDebug(TAG, "getEffectItemWithId filterId " + filterId + " mBaseFilterList size: " + effectItems.size());
            for (EffectItem item : effectItems) {
                ElsaRemoteLog.logDebug(TAG, "getEffectItemWithId  item filterId: " + item.filterId);
                if (item.filterId.equalsIgnoreCase(filterId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Re-reads the stored list and replaces each matching font in memory; fonts not yet known are
     * appended.
     */
    public String getFontListJson() {
        // Storage is read only when nothing is cached, but the merge below runs on every call.
        if(TextUtils.isEmpty(fontListJson)){
            fontListJson = storage.getString("fontList","");
        }
        if(!TextUtils.isEmpty(fontListJson)) {
            Gson gson = new Gson();
            ArrayList<MFont> fontArrayList = gson.fromJson(fontListJson, new TypeToken<List<MFont>>(){}.getType());
            for(int i = 0;i< fontArrayList.size();i++){
                MFont font = fontArrayList.get(i);
                if(!TextUtils.isEmpty(font.localPath)&& !FileUtils4.exists(font.localPath)){
                    font.localPath = "";
                    font.isDownload = false;
                }
                ElsaRemoteLog.logLocal(TAG," fontId: "+ fontArrayList.get(i).fontId);
                synchronized (fontLock) {
                    // Matching uses MFont's equals, so a stored copy replaces the in-memory
                    // object, including its download state.
                    int index = fonts.indexOf(font);
                    if (index >= 0) {
                        fonts.set(index, font);
                    } else {
                        fonts.add(font);
                    }
                }
            }
        }
        ElsaRemoteLog.logLocal(TAG,"getFontList mFontListJson: "+fontListJson);
        return fontListJson;
    }

    public MFont getFont(String fontId) {
        ElsaRemoteLog.logLocal(TAG, "getFontWithId : " + fontId + " mFontMap size " + fonts.size());
        // Returns null early only when the id is empty and no fonts are loaded. Otherwise the list
        // is scanned, and an empty id simply matches nothing unless a font has an empty id.
        if (TextUtils.isEmpty(fontId) && fonts.isEmpty()) {
            return null;
        }
        synchronized (fontLock) {
            for (MFont font : fonts) {
                if (font.fontId.equalsIgnoreCase(fontId)) {
                    ElsaRemoteLog.logLocal(TAG, "getFontWithId : " + fontId + " font local path  " + font.localPath);
                    return font;
                }
            }
        }
        return null;
    }

    /**
     * Despite the name, each non-empty String entry registers this object for that key and asks
     * the service for its secondary ability list. The reply arrives in onProgress. Entries that
     * are not strings are skipped.
     */
    public void cancelDownloads(List<Object> assets) {
        for (int i = 0; i < assets.size(); i++) {
            String key = "";
            if (assets.get(i) instanceof String) {
                key = (String) assets.get(i);
            }
            if (!TextUtils.isEmpty(key)) {
                EffectServiceManager2.getInstance(context).addCallback(key,this);
                EffectServiceManager2.getInstance(context).requestSecondaryAbilityList(key);
            }
        }

    }

    @Override
    public void onResult(int i, String s, String abilityList) {
        ElsaRemoteLog.logLocal(TAG, "abilityList " + abilityList);
    }

    @Override
    public void onStateChanged(boolean status, String ddName, String localPath, EffectGLView view) {
        ElsaRemoteLog.logLocal(TAG, "onResourceLoadedResult resourceName " + ddName + " localPath: "+localPath);
        updateFontLocalPath(ddName, status, localPath);
        updateEffectLocalPath(ddName, status, localPath);
        // The callback is removed before listeners are told, so a listener that restarts the same
        // download registers a fresh callback.
        EffectServiceManager2.getInstance(context).removeCallback(ddName,this);
        for(ResourceCallback callback : callbacks){
            callback.onDownloadResult(status,ddName);
        }
    }

    @Override
    public void onProgress(int progress, String s, String ddName, String abilityListJsonStr, EffectGLView effectGLView) {
        ElsaRemoteLog.logLocal(TAG, "code: " + progress + " msg: " + s + " abilityList " + abilityListJsonStr);
        // A progress code of 0 is treated as success, and only then is the returned list merged
        // and saved.
        if( progress == 0) {
            if("fontList".equals(ddName)){
                Gson gson = new Gson();
                ArrayList<MFont> fontArrayList = gson.fromJson(abilityListJsonStr, new TypeToken<List<MFont>>() {
                }.getType());
                if (fontArrayList == null) {
                    fontArrayList = new ArrayList<>();
                }
                for (int i = 0; i < fontArrayList.size(); i++) {

                    MFont font = fontArrayList.get(i);
                    ElsaRemoteLog.logLocal(TAG, " fontId: " + font.fontId);
                    // Fonts already in memory replace their fresh copy in fontArrayList, so the
                    // saved JSON keeps local paths and download flags. Fonts held in memory but
                    // absent from the new list stay in memory but drop out of storage.
                    if (!fonts.contains(font)) {
                        ElsaRemoteLog.logLocal(TAG, " no contain fontId: " + font.fontId);
                        fonts.add(font);
                    } else {
                        int index = fonts.indexOf(font);
                        MFont temp = fonts.get(index);
                        fontArrayList.set(i, temp);
                        ElsaRemoteLog.logLocal(TAG, " contain fontId: " + temp.fontId + " isDownload: " + temp.isDownload + " font localPath: " + temp.localPath);
                    }
                }
                // The saved list is the server list with known entries swapped for their in-memory
                // versions. For example, if the server returns [a, b] and a was already
                // downloaded, the stored JSON holds the downloaded a and the new b.
                fontListJson = gson.toJson(fontArrayList);
                storage.setString("fontList",fontListJson);
                EffectServiceManager2.getInstance(context).removeCallback("fontList",this);
                ElsaRemoteLog.logLocal(TAG, " onRequestSecondaryAbility mFontMap size " + fonts.size());
            }else if(baseEffectKey.equals(ddName)) {
                List<EffectItem> baseEffectItems = new ArrayList<>();
                Gson gson = new Gson();
                baseEffectItems = gson.fromJson(abilityListJsonStr, new TypeToken<List<EffectItem>>() {
                }.getType());
                if (baseEffectItems == null) {
                    baseEffectItems = new ArrayList<>();
                }
                for (int i = 0; i < baseEffectItems.size(); i++) {
                    EffectItem item = baseEffectItems.get(i);
                    ElsaRemoteLog.logLocal(TAG, " filterId: " + baseEffectItems.get(i).filterId + " paramName: " + baseEffectItems.get(i).paramName);
                    // Stamps each parsed item with the base type before the contains check.
                    item.setEffectType(baseEffectKey);
                        synchronized (effectLock) {
                            // A new item is appended. An existing one keeps its in-memory object,
                            // so a previously stored localResourcePath survives.
                            if (!effectItems.contains(item)) {
                                ElsaRemoteLog.logLocal(TAG, " not contain filterId: " + item.filterId);
                                effectItems.add(item);
                            } else {
                                int index = effectItems.indexOf(item);
                                EffectItem temp = effectItems.get(index);
                                effectItems.set(index, temp);
                                ElsaRemoteLog.logLocal(TAG, " contain filterId: " + temp.filterId + " local resourcePath: " + temp.localResourcePath);
                            }
                        }
                }
                // Unlike the font branch, the raw response string is saved. Local paths are
                // written back only later, by persistBaseEffects after a download.
                baseEffectJson = abilityListJsonStr;
                storage.setString(baseEffectKey,baseEffectJson);
                EffectServiceManager2.getInstance(context).removeCallback(baseEffectKey,this);
            }
        }
        // Every listener is told the outcome for every list key, including keys that matched
        // neither branch above.
        for(ResourceCallback callback : callbacks){
            callback.onRequestAbilityResult(progress == 0,ddName);
        }
    }

    /**
     * Duplicates are checked with contains, so re-registering the same listener on each font
     * download adds it only once.
     */
    public void addListener(ResourceCallback callback){
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public interface ResourceCallback {

        void onDownloadResult(boolean loaded, String ddName);

        void onRequestAbilityResult(boolean success,String ddName);
    }


    /**
     * The comparison ignores case, which lets it match the lower-cased name that downloadFont
     * sends to the service. Every font sharing that bundle name is updated, and storage is
     * rewritten after each match.
     */
    public void updateFontLocalPath(String ddName, boolean status, String filePath) {
        ElsaRemoteLog.logInfo(TAG, "updateFontWithDDName ddBundleName " + ddName + " loaded: " + status + " localPath " + filePath);

        synchronized (fontLock) {
            for (int i = 0; i < fonts.size(); i++) {
                MFont font = fonts.get(i);
                if (font.ddBundleName.equalsIgnoreCase(ddName)) {
                    font.isDownload = status;
                    font.localPath = filePath;
                    fonts.set(i, font);
                    ElsaRemoteLog.logLocal(TAG, "updateFontWithDDName  localPath " + filePath + " mFontMap path: " + fonts.get(i).localPath);
                    persistFontList();
                }
            }
        }
    }

    /**
     * An empty list is never written, so storage keeps the previous JSON rather than being
     * overwritten with an empty array.
     */
    private void persistFontList(){
        if(!fonts.isEmpty()){
            fontListJson = new Gson().toJson(fonts);
            storage.setString("fontList",fontListJson);
        }
    }

    /**
     * Stores the path on every item with this bundle name whatever the status. It then saves the
     * whole effect list, so the stored JSON gains the local paths.
     */
    private void updateEffectLocalPath(String ddName, boolean status, String filePath){
        ElsaRemoteLog.logInfo(TAG, "updateEffectWithDDName ddBundleName " + ddName + " localPath: " + filePath);
        synchronized (effectLock) {
            for (int i = 0; i < effectItems.size(); i++) {
                EffectItem item = effectItems.get(i);
                if (item.ddBundleName.equalsIgnoreCase(ddName)) {
                    item.localResourcePath = filePath;
                    effectItems.set(i, item);
                    persistBaseEffects();
                }
            }
        }
    }

    /**
     * Locks effectLock even when called from updateEffectLocalPath, which already holds it;
     * reentrancy makes this harmless.
     */
    private void persistBaseEffects(){
        synchronized (effectLock) {
            if (!effectItems.isEmpty()) {
                baseEffectJson = new Gson().toJson(effectItems);
                storage.setString(baseEffectKey,baseEffectJson);
            }
        }
    }

}
