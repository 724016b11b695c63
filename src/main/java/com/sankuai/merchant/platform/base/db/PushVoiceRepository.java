/*
 * Stores pushed voice models through the DAO off the calling thread and forwards newly stored ones
 * to PushVoiceHandler for the poi check, playback and callbacks. Both insert paths first report a
 * reach event and status for every given model, then write, and notify only for what was written.
 * The single instance from getInstance holds the DAO and the executor taken from
 * MerchantRoomDatabase, and all work queued here runs on that executor.
 */
package com.sankuai.merchant.platform.base.db;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.db.dao.PushVoiceDao;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;
import com.sankuai.merchant.platform.base.push.MerchantPushManager;
import com.sankuai.merchant.platform.utils.ListUtils;
import com.sankuai.merchant.platform.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class PushVoiceRepository {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PushVoiceDao dao;
    public ExecutorService executor;

    static {
        com.meituan.android.paladin.b.a("5fbfe83e6926cf704d4e0d436bf2ad11");
    }

    public PushVoiceRepository() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3171567)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3171567);
            return;
        }
        // The DAO and executor are read once here and kept for the life of the singleton.
        MerchantRoomDatabase database = MerchantRoomDatabase.getInstance();
        //DAO实例化
        dao = database.getPushVoiceDao();
        //线程池
        executor = database.getSharedExecutor();
    }

    /**
     * Volatile so the unlocked null check in getInstance sees a fully built object.
     */
    public static volatile PushVoiceRepository instance;

    public static PushVoiceRepository getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 9331421)) {
            return (PushVoiceRepository) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 9331421);
        }
        // Double-checked: the inner check stops two threads that both saw null from creating two
        // repositories.
        if (instance == null) {
            synchronized (PushVoiceRepository.class) {
                if (instance == null) {
                    instance = new PushVoiceRepository();
                }
            }
        }
        return instance;
    }


    /**
     * Returns at once; reporting, writing and notifying happen later on the executor, so the
     * caller cannot learn whether the row was stored.
     */
    public void insert(final PushVoiceModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, 5279597)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, 5279597);
            return;
        }
        if (model == null) {
            return;
        }
        // A model without a voice id is dropped before anything is reported.
        if (TextUtils.isEmpty(model.getVoiceId())) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                //推送语触达信息上报
                MerchantPushManager.reportVoiceEvent(Collections.singletonList(model), "reach");
                // Reach is reported before the write, so a model the DAO then rejects has still
                // been reported.
                MerchantPushManager.reportVoiceStatus(model, "reach");

                String logFormat = "start post insertSingle task : id %s, channel %s, audioPlayType is %s \n";
                LogUtils2.log("room-repository", String.format(logFormat, model.getVoiceId(), model.getChannel(), model.getAudioPlayType()));
                // Only a positive insert result leads to playback and callbacks, and these then
                // run on the executor thread, not the caller's.
                if (dao.insert(model) > 0) {
                    PushVoiceHandler.getInstance().notifyVoiceReceived(model);
                }
            }
        });
    }

    /**
     * Unlike insert, this skips models already stored by looking up each voice id before the batch
     * write.
     */
    public void insertAll(final List<PushVoiceModel> models) {
        if (PatchProxy.isSupport(new Object[]{models}, this, changeQuickRedirect, 4186778)) {
            PatchProxy.accessDispatch(new Object[]{models}, this, changeQuickRedirect, 4186778);
            return;
        }
        if (ListUtils.isEmpty(models)) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                //推送语触达信息上报
                MerchantPushManager.reportVoiceEvent(models, "reach");
                MerchantPushManager.reportVoiceStatus(models, "reach");
                LogUtils2.log("room-repository", "start post insert task for: " + models.size() + "\n");
                for (PushVoiceModel model : models) {
                    String logFormat = "start post insert task : id %s, channel %s , audioPlayType is %s ";
                    LogUtils2.log("room-repository", String.format(logFormat, model.getVoiceId(), model.getChannel(), model.getAudioPlayType()));
                }
                List<PushVoiceModel> successfulResults = new ArrayList<>();
                // E.g. models A, B, C where B's voice id is already stored give [A, C]; only those
                // two are written and passed on, while all three were reported as reached.
                for (PushVoiceModel model : models) {
                    if (dao.getByVoiceId(model.getVoiceId()) == null) {
                        successfulResults.add(model);
                    }
                }
                // If every model is already stored, nothing is written and the handler is not
                // called.
                if (successfulResults.size() > 0) {
                    dao.insertAll(successfulResults);
                    // The handler gets the filtered list and decides for each model whether it
                    // plays.
                    PushVoiceHandler.getInstance().notifyVoicesReceived(successfulResults);
                }
            }
        });
    }
}
