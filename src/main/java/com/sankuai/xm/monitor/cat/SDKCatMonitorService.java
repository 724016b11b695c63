/*
 * Lazily creates one monitor service from a context and an SDK app id, then hands it out to
 * callers. `create` must run before `getInstance`, which otherwise throws. The constructor
 * converts the app id to a project id through a fixed table. It also builds an
 * `SDKDnsMonitorHelper`, which reaches this service back only through `getInstance`.
 */
package com.sankuai.xm.monitor.cat;

import android.content.Context;

public class SDKCatMonitorService extends BaseCATMonitorService {

    /**
     * Null until the first `create`; both `getInstance` and the DNS helper read it.
     */
    protected static SDKCatMonitorService mInstance;

    /**
     * Only the first call builds and opens a service; later calls, even with a different app id,
     * keep the first instance.
     */
    public static void create(Context ctx, short appId) {
        if (mInstance == null) {
            mInstance = new SDKCatMonitorService(ctx, appId);
            // `mInstance` is assigned before `openMonitor` runs, so `getInstance` already returns
            // this service while it opens.
            mInstance.openMonitor();
        }
    }

    /**
     * Throws instead of returning null, so a caller that skipped `create` fails at once.
     */
    public static SDKCatMonitorService getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("BaseCATMonitorService does't init!");
        }
        return mInstance;
    }

    public SDKCatMonitorService(Context ctx, short appId) {
        // The helper gets only the context and later resolves this service through `getInstance`.
        super(ctx, getCatIdByAppid(appId), new SDKDnsMonitorHelper(ctx));
    }

    // Maps the SDK app id to its CAT project id
    private static int getCatIdByAppid(short appid) {
        int catProjectId;
        // App ids 1 and 2 both give 41, and 19 gives 28; any id not listed, such as 0 or 9, falls
        // to the default of 91.
        switch (appid) {
            case 1:
            case 2:
                catProjectId = 41;
                break;
            case 3:
                catProjectId = 11;
                break;
            case 4:
                catProjectId = 15;
                break;
            case 5:
                catProjectId = 61;
                break;
            case 6:
                catProjectId = 22;
                break;
            case 7:
                catProjectId = 10;
                break;
            case 8:
                catProjectId = 43;
                break;
            case 14:
                catProjectId = 16;
                break;
            case 17:
                catProjectId = 17;
                break;
            case 18:
                catProjectId = 18;
                break;
            case 19:
                catProjectId = 28;
                break;
            case 21:
                catProjectId = 1;
                break;
            case 22:
                catProjectId = 59;
                break;
            case 23:
                catProjectId = 64;
                break;
            default:
                catProjectId = 91;
                break;
        }
        return catProjectId;
    }
}
