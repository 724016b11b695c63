/*
 * Orders Runnables that are DownloadWorkers by their DownloadTask's priority, higher first,
 * breaking ties by ascending timestamp so earlier tasks of equal priority come first. Any pair
 * involving another Runnable type compares as equal.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.statictunnel.download.DownloadTask;
import com.sankuai.statictunnel.download.DownloadWorker;

import java.util.Comparator;

/**
 * 下载任务比较器，priority 高的排在前面，priority 相同时按 timestamp 升序
 */
public class DownloadTaskComparator implements Comparator<Runnable>{
    public static ChangeQuickRedirect changeQuickRedirect;

    static{
        Paladin.record(8760745490721368604L);
    }

    @Override
    public int compare(Runnable lhs, Runnable rhs) {
        Object[] args = {lhs, rhs};
        ChangeQuickRedirect changeQuickRedirect = DownloadTaskComparator.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10517525)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10517525);
        }
        if(lhs instanceof DownloadWorker && rhs instanceof DownloadWorker){
            DownloadTask dlt1 = ((DownloadWorker)lhs).getTask();
            DownloadTask dlt2 = ((DownloadWorker)rhs).getTask();
            // Subtracting lhs priority from rhs makes a higher lhs negative: priorities 5 and 3
            // give 3 - 5 = -2, placing lhs first; equal priorities fall back to Long.compare on
            // timestamps.
            return dlt1.priority == dlt2.priority ? Long.compare(dlt1.timestamp, dlt2.timestamp) : dlt2.priority - dlt1.priority;
        }
        return 0;
    }
}
