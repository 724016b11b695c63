/*
 * Keeps one shared repository that takes lists of voice push messages and, on a database executor,
 * hands on the new ones for playback, acknowledgement and dispatch. Callers use pushVoices or
 * pushVoicesAsync, and both submit the list to the executor. persistAndNotify then runs there. It
 * drops entries that are null, fail the PushUtils validity check or are already in the bounded
 * in-memory queue, and records the rest in that queue so a repeated delivery is skipped. The
 * queue, DAO and executor are set once in the constructor and shared by every call on the single
 * instance.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.db.MerchantRoomDatabase;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;
import com.sankuai.merchant.platform.base.push.PushUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class PushVoiceRepository {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PushVoiceQueue voiceCache;
    public PushVoiceDao voiceDao;
    public ExecutorService executor;
    /**
     * Volatile so a thread that sees a non-null value in the unlocked check of getInstance also
     * sees a fully built repository.
     */
    public static volatile PushVoiceRepository instance;
    public int capacity;

    static {
        com.meituan.android.paladin.a.c(1365124487151116897L);
    }

    public PushVoiceRepository() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PushVoiceRepository.changeQuickRedirect;
        // When PatchProxy reports support, the call is handed to accessDispatch and none of the
        // setup below runs.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3171567)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3171567);
            return;
        }
        // This capacity of 100 sizes the queue that remembers pushes already handled.
        this.capacity = 100;
        this.voiceCache = new PushVoiceQueue(this.capacity);
        MerchantRoomDatabase merchantRoomDatabase = MerchantRoomDatabase.getInstance();
        this.voiceDao = merchantRoomDatabase.getPushVoiceDao();
        this.executor = merchantRoomDatabase.getExecutorService();
    }

    public static PushVoiceRepository getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PushVoiceRepository.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9331421)) {
            return (PushVoiceRepository) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9331421);
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from each creating a repository.
        if (instance == null) {
            synchronized (PushVoiceRepository.class) {
                if (instance == null) {
                    instance = new PushVoiceRepository();
                }
            }
        }
        return instance;
    }

    private void persistAndNotify(List<PushVoiceModel> list, String str, final SuccessCallback successCallback) {
        Object[] objArr = {list, str, successCallback};
        ChangeQuickRedirect changeQuickRedirect = PushVoiceRepository.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1128816)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1128816);
            return;
        }
        // Keep only valid voice pushes that are not already cached
        ArrayList arrayList = new ArrayList();
        for (PushVoiceModel pushVoiceModel : list) {
            // Items are added to the cache only after this loop, so two equal entries in the same
            // list both pass the contains check.
            if (pushVoiceModel != null && PushUtils.isValidVoicePush(pushVoiceModel.getCustomVoice(), pushVoiceModel.getVoiceId(), pushVoiceModel.getAudioPlayType()) && !this.voiceCache.contains(pushVoiceModel)) {
                arrayList.add(pushVoiceModel);
            }
        }
        // When nothing survives the filter, nothing is played, acknowledged or dispatched, and the
        // callback is not invoked.
        if (arrayList.size() > 0) {
            // Enqueueing first means a later call carrying the same push is filtered out by the
            // contains check.
            this.voiceCache.enqueueAll(arrayList);
            PushVoiceManager.getInstance().playVoices(arrayList);
            // The same string is passed to both the acknowledgement and the dispatch step.
            PushUtils.ackVoicePushList(arrayList, str);
            PushUtils.dispatchVoicePushList(arrayList, str);
            if (successCallback != null) {
                // A throwing callback is logged with its message and swallowed, so it cannot end
                // the executor task after the pushes were already handled.
                try {
                    successCallback.onSuccess();
                } catch (Throwable th) {
                    LogUtils.writeLoganTagged("room-repository", "voicePushCallBack onSuccess:" + th.getMessage());
                }
            }
        }
    }

    public void pushVoicesAsync(final List<PushVoiceModel> list, final String str, final SuccessCallback successCallback) {
        Object[] objArr = {list, str, successCallback};
        ChangeQuickRedirect changeQuickRedirect = PushVoiceRepository.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7687291)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7687291);
        } else if (ListUtils3.isEmpty(list)) {
        } else {
            // The list is read later on the executor thread, so changing it after this call can
            // change what gets processed.
            this.executor.submit(new Runnable() {
                @Override
                public final void run() {
                    PushVoiceRepository.this.persistAndNotify(list, str, successCallback);
                }
            });
        }
    }

    public void pushVoices(List<PushVoiceModel> list, String str) {
        Object[] objArr = {list, str};
        ChangeQuickRedirect changeQuickRedirect = PushVoiceRepository.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2095157)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2095157);
        } else {
            // Same path as pushVoicesAsync, with no callback to notify.
            pushVoicesAsync(list, str, null);
        }
    }
}
