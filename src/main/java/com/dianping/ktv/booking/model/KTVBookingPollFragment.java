/*
 * Polls a merchant notation query on the main thread while the fragment is resumed and feeds the
 * results into KTVBookingNotationManager. The first resume sends a request at once, and later
 * resumes schedule the next request after the current loop time. Each finished request schedules
 * the next one, and the server can change the interval within fixed bounds. Each response with
 * notations updates the manager's counts and posts a sticky KTVBookingUpdateNotation event.
 * Failures retry on the same interval until a run of consecutive failures reaches the retry limit.
 * onPause stops the loop, and onDestroy stops everything and discards the manager's counts.
 */
package com.dianping.ktv.booking.model;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dianping.archive.DPObject;
import com.dianping.base.fragment.MerchantFragment;
import com.dianping.dataservice.mapi.CacheType;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import unnamed.CacheableResource;
import unnamed.MsgResponse;

public class KTVBookingPollFragment extends MerchantFragment {

    public static final int MIN_LOOP_TIME = 10000; // 10s
    public static final int MAX_LOOP_TIME = 86400000; // 1天
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delay between polls in ms; after each usable response it is reset from the server value and
     * clamped to [MIN_LOOP_TIME, MAX_LOOP_TIME].
     */
    public int mLoopTime;

    public boolean mIsPolling; // 是否正在轮询
    /**
     * Consecutive failures; any finished request resets it to 0.
     */
    public int mPollRetryCount;
    public int mPollRetryMaxTimes;
    public Handler mPollHandler;
    public Runnable mPollRunnable;
    /**
     * Built once in init() and sent again on every poll; callbacks compare against it by identity.
     */
    public CacheableResource mRequest;

    public boolean mFirstResume;

    static {
        a.c(785819859954475814L);
    }

    public KTVBookingPollFragment() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KTVBookingPollFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4176979)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4176979);
            return;
        }
        mLoopTime = 60000; // 单位是ms，默认1分钟
        mPollRetryMaxTimes = 5; // 轮询最大重试次数
        mFirstResume = true;
        // Posted on mPollHandler, so each poll is sent from the main thread.
        mPollRunnable = new Runnable() {
            @Override
            public void run() {
                sendRequest();
            }
        };
    }

    private void init() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KTVBookingPollFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7097211)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7097211);
            return;
        }
        // Uses the main looper, so scheduled polls and the handler cleanup in onDestroy all act on
        // the main thread's queue.
        mPollHandler = new Handler(Looper.getMainLooper());
        mRequest = mapiGet(this, Uri.parse("https://api.example/").buildUpon().path("/ktv/api/ktvmerchantnotationquery.mp").toString(), CacheType.DISABLED);
    }

    private void pollRequest() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KTVBookingPollFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 590216)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 590216);
            return;
        }
        // Scheduling only while polling means a response that arrives after onPause does not
        // restart the loop.
        if (mIsPolling) {
            // Removing any pending run first keeps at most one poll queued, even if pollRequest()
            // is reached twice.
            mPollHandler.removeCallbacks(mPollRunnable);
            mPollHandler.postDelayed(mPollRunnable, mLoopTime);
        }
    }

    private void sendRequest() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KTVBookingPollFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4249787)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4249787);
            return;
        }
        if (mRequest != null) {
            mapiService().exec(mRequest, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = KTVBookingPollFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9976143)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9976143);
            return;
        }
        super.onCreate(savedInstanceState);
        // init() must run here before onResume, because sendRequest() and pollRequest() need
        // mRequest and mPollHandler.
        init();
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KTVBookingPollFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10583905)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10583905);
            return;
        }
        super.onDestroy();
        // Clears any queued poll so the runnable cannot send a request after the fragment is
        // destroyed.
        mPollHandler.removeCallbacksAndMessages(null); // remove 所有消息、所有runnable
        if (mRequest != null) {
            mapiService().abort(mRequest, this, true);
        }
        // Discards the shared counts so they do not outlive this fragment.
        KTVBookingNotationManager.instance().destroy();
    }

    @Override
    public void onPause() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KTVBookingPollFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14257668)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14257668);
            return;
        }
        super.onPause();
        if (mIsPolling) {
            mIsPolling = false;
            mPollHandler.removeCallbacks(mPollRunnable);
        }
    }

    @Override
    public void onResume() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KTVBookingPollFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3392491)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3392491);
            return;
        }
        super.onResume();
        // The guard stops a second resume without a pause from scheduling a duplicate loop.
        if (!mIsPolling) {
            mIsPolling = true;
            // Only the first resume sends immediately; later resumes wait one full mLoopTime
            // before the next request.
            if (mFirstResume) {
                mFirstResume = false;
                sendRequest();
            } else {
                pollRequest();
            }
        }
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        Object[] args = {request, response};
        ChangeQuickRedirect changeQuickRedirect = KTVBookingPollFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1114500)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1114500);
            return;
        }
        if (request == mRequest) {
            mPollRetryCount = 0;
            // An empty response or result still counts as success: the retry count stays reset and
            // the next poll uses the current interval.
            if (response == null) {
                pollRequest();
                return;
            }
            DPObject dpObject = (DPObject)response.result();
            if (dpObject == null) {
                pollRequest();
                return;
            }
            // Converts seconds to ms and clamps: LoopsTime 5 gives 5000, raised to 10000; 120
            // gives 120000 unchanged; 100000 gives 100000000, capped at 86400000. Values above
            // 2147483 overflow the int product, so the result no longer follows the input.
            mLoopTime = Math.max(MIN_LOOP_TIME, dpObject.v("LoopsTime") * 1000);
            mLoopTime = Math.min(mLoopTime, MAX_LOOP_TIME);
            DPObject[] popNotations = dpObject.q("KtvMerchantPopNotationList");
            // With no notations, the new interval still applies, but the manager is not updated
            // and no event is posted.
            if (popNotations == null || popNotations.length == 0) {
                pollRequest();
                return;
            }
            for (DPObject item : popNotations) {
                if (item == null) {
                    continue;
                }
                // Null items are skipped, and negative NotationNum values are dropped by
                // updateNotation.
                KTVBookingNotationManager.instance().updateNotation(item.B("MerchantButtonKey"), item.v("NotationNum"));
            }
            // Posted once after all updates, as a sticky event, so subscribers that register later
            // still receive the latest one.
            EventBus.getDefault().postSticky(new KTVBookingUpdateNotation());
            pollRequest(); // 记得开启下次轮询
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        Object[] args = {request, response};
        ChangeQuickRedirect changeQuickRedirect = KTVBookingPollFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7603959)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7603959);
            return;
        }
        if (request == mRequest) {
            mPollRetryCount++;
            // With a limit of 5, failures 1 to 4 schedule a retry and the fifth ends the loop.
            // mIsPolling stays true, so polling starts again only after a pause and a resume.
            if (mPollRetryCount < mPollRetryMaxTimes) {
                pollRequest();
            }
        }
    }
}
