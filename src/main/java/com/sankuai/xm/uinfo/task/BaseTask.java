/*
 * A Runnable base that stamps its creation time and, on run, its start time, both as wall-clock
 * milliseconds. It also carries a cancel flag that callers can set and read.
 */
package com.sankuai.xm.uinfo.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

public class BaseTask implements Runnable
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mName = null;
    private long mStampNew = 0;
    private long mStampRun = 0;
    private boolean mCanneled = false;

    public BaseTask(String name)
    {
        mName = name;
        // Uses the same Calendar clock as the run stamp, so the two values can be compared
        // directly.
        mStampNew = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public void run()
    {
        // Hand off to a hot patch when one is installed
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5730, new Class[0], void.class))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5730, new Class[0], void.class);
        }
        else
        {
            // Set only in this branch, so it stays 0 until run takes the unpatched path.
            mStampRun = Calendar.getInstance().getTimeInMillis();
        }
    }
    
    public void cannel()
    {
        // One-way flag: nothing shown ever resets it to false.
        mCanneled = true;
    }
    
    public boolean isCanneled()
    {
        return mCanneled;
    }
}
