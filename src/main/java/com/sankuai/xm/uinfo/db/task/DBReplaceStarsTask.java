/*
 * Replaces the whole star list in the star table, then passes the same list to UInfoMgr with code
 * 0.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.uinfo.StarItem;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.db.DBService;

import java.util.ArrayList;

public class DBReplaceStarsTask implements Runnable {

    UInfoMgr mgr = null;
    ArrayList<StarItem> starItems;
    public DBReplaceStarsTask(UInfoMgr mgr, ArrayList<StarItem> starItems){
        this.mgr = mgr;
        this.starItems = starItems;
    }

    @Override
    public void run() {
        //DB
        if(DBService.getInstance().getStarTable()!=null){
            DBService.getInstance().getStarTable().replaceAllStars(starItems);
        }
        //Callback
        if(mgr!=null){
            // The input list is reported even when the star table was missing and nothing was
            // written.
            mgr.notifyQueryStarList(0, starItems);
        }
    }

}
