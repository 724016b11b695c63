package com.sankuai.xm.imui.controller.db;

import com.sankuai.xm.base.db.DBDatabase;
import com.sankuai.xm.base.db.DBOpenListener;
import com.sankuai.xm.base.tinyorm.TableManager;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.imui.controller.group.bean.AtMeInfo;
import com.sankuai.xm.imui.controller.group.bean.GroupAnnouncement;
import com.sankuai.xm.imui.controller.group.bean.GroupListItem;
import com.sankuai.xm.imui.controller.group.bean.GroupMember;
import com.sankuai.xm.imui.controller.group.bean.GroupPermit;

/**
 * Tables of the kit's per-account database: group members, announcements, permits, the group
 * list and the @me records. They cache what the server holds, so a version change drops and
 * builds them again.
 */
public class PersonalSQLiteHelper implements DBOpenListener {

    private static final Class<?>[] TABLES = {GroupMember.class, GroupAnnouncement.class, GroupPermit.class,
            GroupListItem.class, AtMeInfo.class};

    @Override
    public void onCreate(DBDatabase db) {
        db.beginTransaction();
        try {
            for (Class<?> cls : TABLES) {
                TinyORM.getInstance().create(db, cls);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(DBDatabase db, int oldVersion, int newVersion) {
        rebuild(db);
    }

    @Override
    public void onDowngrade(DBDatabase db, int oldVersion, int newVersion) {
        rebuild(db);
    }

    private void rebuild(DBDatabase db) {
        for (Class<?> cls : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + TableManager.getTable(cls).getName());
        }
        onCreate(db);
    }
}
