package com.sankuai.merchant.platform.base.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;

/**
 * The app keeps its start ads and account-manager contacts in Room (schema version 3, which added the appeal drafts).
 * A database left by version 2 opens through DaoManager, keeps its rows and takes appeal drafts.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantDatabaseUpgradeTest {

    @Test
    public void aVersionTwoDatabaseKeepsItsRowsAndTakesAppealDrafts() throws Exception {
        ShadowLooper.idleMainLooper();
        // DaoManager opens the database of the Application that the start kept first (AppEnvironment2)
        Context app = AppEnvironment2.getApplication();
        // a first start empties the cached tables on DaoManager's pool (AppMigrationManager): let that finish first
        DaoManager.getInstance().getSinglePool().submit(() -> { }).get();
        DaoManager.sInstance = null;
        app.deleteDatabase(DaoManager.MERCHANT_DATABASE_NAME);
        SQLiteDatabase old = app.openOrCreateDatabase(DaoManager.MERCHANT_DATABASE_NAME, Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE `amContactCache` (`UNIT_ID` TEXT NOT NULL, `PUBID` INTEGER NOT NULL, `UID` INTEGER NOT NULL, `NAME` TEXT, `EMAIL` TEXT, `MOBILE` TEXT, `INTRODUCTION` TEXT, PRIMARY KEY(`UNIT_ID`))");
        old.execSQL("CREATE TABLE `APP_START_ADS_ENTITY` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `INDEX` INTEGER NOT NULL, `IMG_URL` TEXT, `LOCAL_PATH` TEXT, `REDIRECT_URL` TEXT, `TITLE` TEXT, `NAME` TEXT, `KEYWORD` TEXT, `GA` TEXT, `AD_ID` INTEGER NOT NULL, `C_TIME` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        old.execSQL("INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'c3957fb56763661e0f8c2b5b7a3ad8f9')");
        old.execSQL("INSERT INTO `APP_START_ADS_ENTITY` (`INDEX`, `IMG_URL`, `AD_ID`, `C_TIME`) VALUES (0, ?, 7, 0)",
                new Object[]{"https://img.example/ad.png"});
        old.setVersion(2);
        old.close();

        DaoManager dao = DaoManager.getInstance();
        List<AppStartAdsEntity> ads = dao.getAppStartAdsDao().getAdsByAdId(7);
        assertEquals(1, ads.size());

        AppealMessage draft = new AppealMessage();
        draft.feedbackId = 1001L;
        draft.userId = "u1";
        draft.dT = "2026-12-15";
        dao.getAppealMessageDao().insertMessage(draft);
        assertEquals(1, dao.getAppealMessageDao().getAppealByUserId("u1").size());
    }
}
