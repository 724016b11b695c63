/*
 * Room data-access interface for the APPEAL_MESSAGE table: lookups by user or feedback id, insert,
 * update and deletes of single rows or the whole table, all on AppealMessage objects.
 */
package com.sankuai.merchant.platform.base.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface AppealMessageDao {

    @Query("select * from APPEAL_MESSAGE")
    List<AppealMessage> getAll();


    /**
     * Sorts by the text column DT, newest-looking first only if its strings compare correctly as
     * text.
     */
    @Query("select * from APPEAL_MESSAGE where USER_ID = :id order by DT desc")
    List<AppealMessage> getAppealByUserId(String id);


    /**
     * FEEDBACK_ID is the primary key, so the list holds at most one message and is empty when none
     * matches.
     */
    @Query("select * from APPEAL_MESSAGE where FEEDBACK_ID = :feedbackId")
    List<AppealMessage> getAppealByFeedbackId(long feedbackId);

    @Insert
    void insertMessage(AppealMessage msg);

    @Update
    void updateMessage(AppealMessage msg);

    @Query("delete from APPEAL_MESSAGE")
    void deleteAll();

    @Query("delete from APPEAL_MESSAGE where FEEDBACK_ID = :feedbackId")
    void deleteByFeedbackId(long feedbackId);

    /**
     * Matches by primary key only, so an AppealMessage built from just a feedbackId removes the
     * row.
     */
    @Delete
    void delete(AppealMessage appealMessage);

}
