/*
 * Writes one account's info to the info table and keeps the local search table in line with it. A
 * status of 0 removes the account's search row; any other status stores the pinyin form of its
 * name under the account id.
 */
package com.sankuai.xm.pub.db.task;

import com.sankuai.xm.base.util.pinyin.PinyinUtils;
import com.sankuai.xm.pub.PubInfoItem;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.db.DBService;

public class DBAddPubInfoTask implements Runnable {
    private PubInfoItem mInfo = null;

    public DBAddPubInfoTask(PubInfoItem info) {
        mInfo = info;
    }

    @Override
    public void run() {
        if(mInfo != null)
        {
            //插入或更新公共号数据库表项
            try {
                // A failed info write is only logged, so the search table is still updated after
                // it.
                DBService.getInstance().getPubInfoTable().addPubInfo(mInfo);
            } catch (Exception ex) {
                PubLog.error("DBAddPubInfoTask.run, ex=" + ex.getMessage());
            }

            //更新pubinfo_local_search表的数据
            DBService.PubInfoLocalSearchTable searchTable = DBService.getInstance().getPubInfoLocalSearchTable();
            if(searchTable != null)
            {
                if(mInfo.status == 0)
                {
                    //删除公共号取消订阅状态的项
                    searchTable.remove(mInfo.pubId);
                }
                else
                {
                    // The name is stored in pinyin form so local search can match on it.
                    searchTable.update(mInfo.pubId, PinyinUtils.getPinyinContent(mInfo.name));
                }
            }
        }
    }
}
