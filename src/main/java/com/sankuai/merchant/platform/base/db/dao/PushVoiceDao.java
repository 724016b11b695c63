/*
 * Declares the Room data-access contract for the push_voice table: single and batch inserts,
 * pruning rows older than a timestamp, and looking up one row by voiceId.
 */
package com.sankuai.merchant.platform.base.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;

import java.util.List;

@Dao
public abstract class PushVoiceDao {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Insert
    public abstract long insertVoice(PushVoiceModel pushVoiceModel);

    @Insert
    @Transaction
    public abstract void insertVoices(List<PushVoiceModel> pushVoiceModels);

    /**
     * Deletes rows whose timestamp is strictly below the argument and returns how many were
     * removed.
     */
    @Query("DELETE FROM push_voice WHERE timestamp < :time")
    public abstract int deleteBeforeTimestamp(long time);

    @Query("SELECT * FROM push_voice WHERE voiceId = :voiceId limit 1")
    public abstract PushVoiceModel findByVoiceId(String voiceId);
}
