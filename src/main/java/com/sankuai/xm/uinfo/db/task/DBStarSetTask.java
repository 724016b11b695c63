/*
 * Adds or removes stars for a list of uids, depending on setStar, then reports the request to
 * UInfoMgr with code 0. Each uid becomes a StarItem carrying the nick read from the local user
 * table.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.uinfo.StarItem;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.UInfoSDK.UInfoItem;
import com.sankuai.xm.uinfo.db.DBService;

import java.util.ArrayList;

public class DBStarSetTask implements Runnable {
    private UInfoMgr mgr;
    private boolean setStar;
    private ArrayList<Long> uids;

    public DBStarSetTask(UInfoMgr mgr, boolean setStar, ArrayList<Long> uids) {
        this.mgr = mgr;
        this.setStar = setStar;
        this.uids = uids;
    }

    @Override
    public void run() {
        //DB&Config
        if(uids!=null&&!uids.isEmpty()){
            ArrayList<StarItem> items = new ArrayList<>();
            for (long uid : uids) {
                StarItem item = new StarItem();
                item.uid = uid;
                // A missing user table or an unknown uid gives the star item a null nick.
                UInfoItem info = DBService.getInstance().getUInfoTable()==null? null : DBService.getInstance().getUInfoTable().getUInfo(uid);
                item.nick = info==null? null : info.nick;
                items.add(item);
            }

            if(DBService.getInstance().getStarTable()!=null){
                // true adds the batch and false deletes it; a missing star table skips both.
                if(setStar){
                    DBService.getInstance().getStarTable().addStars(items);
                }else {
                    DBService.getInstance().getStarTable().delStars(items);
                }
            }
        }
        //callback
        if(mgr!=null){
            // The original uid list is reported, even when it was null or empty and nothing was
            // written.
            mgr.notifyStarSetRes(0, uids, setStar);
        }
    }
}
