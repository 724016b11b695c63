/*
 * Turns the raw launch timestamps collected in a metrics map into phase durations and writes them
 * back into the same map. addCalculatedPhaseTimes first folds groups of begin and end marks into
 * combined keys with minTimestamp and maxTimestamp. When stage calculation is enabled, it then
 * derives three top-level stage durations plus one duration per row of stageTable, all through
 * elapsedBetween, which never returns a negative number. The absoluteTime flag decides whether
 * timestamps are absolute or offsets from startTime, and a missing mark falls back to that mode's
 * origin. Every method first asks PatchProxy whether a replacement is registered.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.page.render.RendererType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class PhaseTimeCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Each row: begin key, end key, key under which the elapsed time is stored
    public static final String[][] stageTable;

    static {
        com.meituan.android.paladin.a.c(-6255700409364965970L);
        // Rows are read in order, after the combined keys have been written, so the pkgPrepare,
        // pkgInject and frameLaunch rows depend on those keys. A missing begin or end resolves to
        // the origin, and an end that is not after its begin gives 0.
        stageTable = new String[][]{
                {"ffpStartTS", "containerCreate_b", "mscStageRoute"},
                {"containerCreate_b", "containerCreate_e", "mscStageContainerCreate"},
                {"pkgPrepare_b", "pkgPrepare_e", "mscStagePkgPrepare"},
                {"pkgInject_b", "pkgInject_e", "mscStagePkgInject"},
                {"frameLaunch_b", "frameLaunch_e", "mscStageFrameLaunch"},
                {"FetchMetaInfo_b", "FetchMetaInfo_e", "mscStageFetchMetaInfo"},
                {"FetchBasePackage_b", "FetchBasePackage_e", "mscStageFetchBasePkg"},
                {"FetchBuzPkgTask_b", "FetchBuzPkgTask_e", "mscStageFetchBuzPkg"},
                {"FetchSubBuzPkgTask_b", "FetchSubBuzPkgTask_e", "mscStageFetchSubBuzPkg"},
                {"CreateJsEngine_b", "CreateJsEngine_e", "mscStageEngineCreate"},
                {"InjectBasePackage_b", "InjectBasePackage_e", "mscStageInjectBasePkg"},
                {"InjectBuzPkgTask_b", "InjectBuzPkgTask_e", "mscStageInjectBuzPkg"},
                {"CreateMSCRenderer_b", "CreateMSCRenderer_e", "mscStageCreateMSCRenderer"},
                {"create_web_view_b", "create_web_view_e", "mscStageCreateWebview"},
                {"real_fire_launch_task", "startPage_b", "mscStageLaunchTask"},
                {"startPage_b", "startPageTaskInnerTime", "mscStageAddPageDispatch"},
                {"startPage_b", "send_app_route", "mscStageAddPage"},
                {"send_app_route", "receive_service_initial_data", "mscStageAppRouteToInitData"},
                {"createPageView_b", "createPageView_e", "mscStageCreatePageView"},
                {"loadPackagesWhenLoadPage_b", "loadPackagesWhenLoadPage_e", "mscStageLoadPackages"},
                {"loadTemplateIfNeed_b", "load_html_end", "mscStageLoadTemplate"},
                {"loadBasicPackagesByInject_b", "loadBasicPackagesByInjectBasePackage", "mscStageLoadBasicPkg"},
                {"loadBasicPackagesByInjectBasePackage", "inject_page_bootstrap_end", "mscStageLoadBuzPkg"},
                {"loadBasicPackagesByMerge_b", "loadBasicPackagesByMerge_e", "mscStageLoadPkgByMerge"},
                {"send_on_page_start", "after_exec_on_page_start", "mscStageExecOnPageStart"}
        };
    }

    /**
     * Writes into map in place and does nothing unless enableNewStagesDimension is on; the stage
     * durations also need calculateStages and a true MSCHornRollbackConfig.I0(). In absolute mode
     * the origin is startTime and the end is endTime. Otherwise the origin is 0 and the end is
     * endTime - startTime.
     */
    public static void addCalculatedPhaseTimes(Map<String, Object> map, long startTime, long endTime, RendererType rendererType, long renderTemplateTime, boolean absoluteTime, boolean calculateStages) {
        Object[] args = new Object[7];
        args[0] = map;
        args[1] = Long.valueOf(startTime);
        args[2] = Long.valueOf(endTime);
        args[3] = rendererType;
        args[4] = Long.valueOf(renderTemplateTime);
        args[5] = Byte.valueOf(absoluteTime ? (byte) 1 : (byte) 0);
        args[6] = Byte.valueOf(calculateStages ? (byte) 1 : (byte) 0);
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 309354)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 309354);
            return;
        }
        if (MSCHornRollbackConfig.j2().enableNewStagesDimension) {
            // Package preparation runs from the earliest fetch begin to the latest fetch end. Only
            // positive Long values count: FetchMetaInfo_b 40 and FetchBasePackage_b 25 give 25.
            long stage1 = minTimestamp(map, startTime, absoluteTime, "FetchMetaInfo_b", "FetchBasePackage_b", "FetchBuzPkgTask_b");
            long stage2 = maxTimestamp(map, startTime, absoluteTime, "FetchBasePackage_e", "FetchBuzPkgTask_e", "FetchSubBuzPkgTask_e");
            // Injection likewise runs from the earliest inject begin to the latest inject end.
            long stage3 = minTimestamp(map, startTime, absoluteTime, "InjectBasePackage_b", "InjectBuzPkgTask_b");
            long stage4 = maxTimestamp(map, startTime, absoluteTime, "InjectBasePackage_e", "InjectBuzPkgTask_e");
            long stage5 = maxTimestamp(map, startTime, absoluteTime, "StartPageTaskOfLaunch_b", "startPageByRoute_b");
            // Frame launch ends at the earlier of the app and page launch begins, the same value
            // used below as the business launch begin.
            long frameLaunchEnd = minTimestamp(map, startTime, absoluteTime, "app_launch_b", "page_launch_b");
            // With WebView rendering, the frame launch end moves to the on-page-start execution
            // end when that mark is later. A launch of 300 and after_exec of 350 give 350.
            if (rendererType == RendererType.WEBVIEW) {
                Object afterExec = map.get("after_exec_on_page_start");
                if (afterExec instanceof Long) {
                    Long afterExecTime = (Long) afterExec;
                    if (afterExecTime > 0L) {
                        frameLaunchEnd = Math.max(frameLaunchEnd, afterExecTime.longValue());
                    }
                }
            }
            long bizLaunchBegin = minTimestamp(map, startTime, absoluteTime, "app_launch_b", "page_launch_b");
            long pageSubtree = minTimestamp(map, startTime, absoluteTime, "page_subtree_b");
            String str1 = "pkgPrepare_b";
            // These combined keys must be written before the stageTable loop, whose pkgPrepare,
            // pkgInject and frameLaunch rows read them back. They keep the uncalibrated values;
            // calibration below only feeds the three stage durations.
            map.put(str1, Long.valueOf(stage1));
            String str2 = "pkgPrepare_e";
            map.put(str2, Long.valueOf(stage2));
            String str3 = "pkgInject_b";
            map.put(str3, Long.valueOf(stage3));
            String str4 = "pkgInject_e";
            map.put(str4, Long.valueOf(stage4));
            String str5 = "frameLaunch_b";
            map.put(str5, Long.valueOf(stage5));
            String str8 = "frameLaunch_e";
            map.put(str8, Long.valueOf(frameLaunchEnd));
            String str6 = "bizLaunch_b";
            map.put(str6, Long.valueOf(bizLaunchBegin));
            String str7 = "bizLaunch_e";
            map.put(str7, Long.valueOf(pageSubtree));
            if (calculateStages && MSCHornRollbackConfig.I0()) {
                Long appLaunch = getLongOrNull(map, "app_launch_b");
                Long pageLaunch = getLongOrNull(map, "page_launch_b");
                Long afterExec = getLongOrNull(map, "after_exec_on_page_start");
                Long pageSubtreeBegin = getLongOrNull(map, "page_subtree_b");
                // Unlike minTimestamp, getLongOrNull keeps zero and negative Longs. Calibration
                // therefore happens only when a mark is absent or is not stored as a Long.
                Long launchBegin = minOf(appLaunch, pageLaunch);
                boolean calibrated;
                // Missing timestamps are replaced by minimal placeholder values
                if (launchBegin == null) {
                    if (absoluteTime) {
                        // Placeholder one millisecond after the origin: with startTime 1000 in
                        // absolute mode this gives 1001.
                        bizLaunchBegin = startTime + 1L;
                    } else {
                        bizLaunchBegin = 1L;
                    }
                    LogHelper.log("MSCPhaseReportHelper", "bizLaunchBegin calibrated to ", bizLaunchBegin);
                    calibrated = true;
                } else {
                    calibrated = false;
                }
                // The frame launch end is calibrated only when both after_exec_on_page_start and
                // the launch begin are absent. calibrated records whether any of the three
                // fallbacks fired.
                if (maxOf(afterExec, launchBegin) == null) {
                    frameLaunchEnd = 1L;
                    if (absoluteTime) {
                        frameLaunchEnd = startTime + 1L;
                    }
                    LogHelper.log("MSCPhaseReportHelper", "frameLaunchEnd calibrated to ", frameLaunchEnd);
                    calibrated = true;
                }
                if (pageSubtreeBegin == null) {
                    // Keeps the end after bizLaunchBegin, so the business launch stage comes out
                    // as 1 and not 0.
                    pageSubtree = bizLaunchBegin + 1L;
                    LogHelper.log("MSCPhaseReportHelper", "bizLaunchEnd calibrated to ", pageSubtree);
                    calibrated = true;
                }
                // Relative-mode example: startTime 1000, endTime 1500, frameLaunchEnd 120,
                // bizLaunchBegin 100 and page_subtree_b 300 give container launch 120, business
                // launch 200 and page render 500 - 300 = 200.
                long stageContainerLaunch = elapsedBetween(absoluteTime ? startTime : 0L, frameLaunchEnd);
                long stageBizLaunch = elapsedBetween(bizLaunchBegin, pageSubtree);
                long stagePageRender = elapsedBetween(pageSubtree, absoluteTime ? endTime : endTime - startTime);
                Long templateLoadBegin = getLongOrNull(map, "renderTemplateLoadBegin");
                // When a template load begin exists and renderTemplateTime is 0, the template
                // begin becomes the split between container launch and page render, and business
                // launch is pinned to 1.
                if (templateLoadBegin != null && renderTemplateTime == 0L) {
                    stageContainerLaunch = elapsedBetween(absoluteTime ? startTime : 0L, templateLoadBegin);
                    stagePageRender = elapsedBetween(templateLoadBegin, absoluteTime ? endTime : endTime - startTime);
                    stageBizLaunch = 1L;
                }
                String str11 = "mscStageContainerLaunch";
                map.put(str11, Long.valueOf(stageContainerLaunch));
                String str12 = "mscStageBizLaunch";
                map.put(str12, Long.valueOf(stageBizLaunch));
                String str13 = "mscStagePageRender";
                map.put(str13, Long.valueOf(stagePageRender));

                // Each row takes the earliest positive value of its begin key and of its end key.
                // For example, startPage_b 400 and send_app_route 460 store 60 under
                // mscStageAddPage.
                for (String[] keyArray : stageTable) {
                    String firstToKey = keyArray[0];
                    String secondToKey = keyArray[1];
                    String destinationKey = keyArray[2];
                    map.put(destinationKey, Long.valueOf(elapsedBetween(minTimestamp(map, startTime, absoluteTime, firstToKey), minTimestamp(map, startTime, absoluteTime, secondToKey))));
                }
                String str14 = "isPhaseTimeCalibrate";
                // Reports whether any placeholder replaced a missing mark.
                map.put(str14, Boolean.valueOf(calibrated));
                LogHelper.log("MSCPhaseReportHelper", "addCalculatedPhaseTime result: ", map);
            }
        }
    }

    @Nullable
    private static Long getLongOrNull(Map<String, Object> map, String key) {
        Object[] args = new Object[2];
        args[0] = map;
        args[1] = key;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12842368)) {
            return (Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12842368);
        }
        if (map != null && !TextUtils.isEmpty(key)) {
            Object value = map.get(key);
            if (value instanceof Long) {
                return (Long) value;
            }
        }
        return null;
    }

    /**
     * Returns the largest positive Long among keys. The valid flag, not the Long.MIN_VALUE seed,
     * tells whether any value counted. With no usable value, or with a null or empty map or key
     * list, it returns defaultTime in absolute mode or 0 otherwise.
     */
    private static long maxTimestamp(Map<String, Object> map, long defaultTime, boolean absoluteTime, String... keys) {
        Object[] args = new Object[4];
        args[0] = map;
        args[1] = Long.valueOf(defaultTime);
        Byte absoluteFlag = Byte.valueOf(absoluteTime ? (byte) 1 : (byte) 0);
        args[2] = absoluteFlag;
        args[3] = keys;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10845878)) {
            return ((Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10845878)).longValue();
        } else if (map != null && keys != null && keys.length != 0) {
            long maxValue = Long.MIN_VALUE;
            boolean valid = false;
            for (String key : keys) {
                Object value = map.get(key);
                if (value instanceof Long) {
                    Long longValue = (Long) value;
                    if (longValue.longValue() > 0) {
                        valid = true;
                        maxValue = Math.max(maxValue, longValue.longValue());
                    }
                }
            }

            if (!valid) {
                return absoluteTime ? defaultTime : 0;
            }
            return maxValue;
        } else {
            return absoluteTime ? defaultTime : 0;
        }
    }

    @Nullable
    private static Long maxOf(Long... values) {
        Long max = null;
        Object[] args = new Object[1];
        args[0] = values;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7003686)) {
            return (Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7003686);
        }
        for (Long value : values) {
            if (value != null) {
                if (max == null || value > max) {
                    max = value;
                }
            }
        }
        return max;
    }

    /**
     * Mirror of maxTimestamp: returns the smallest positive Long among keys, so values 0, 30 and
     * 20 give 20. Uses the same fallback to defaultTime or 0.
     */
    private static long minTimestamp(Map<String, Object> map, long defaultTime, boolean absoluteTime, String... keys) {
        Object[] args = new Object[4];
        args[0] = map;
        args[1] = Long.valueOf(defaultTime);
        Byte absoluteFlag = Byte.valueOf(absoluteTime ? (byte) 1 : (byte) 0);
        args[2] = absoluteFlag;
        args[3] = keys;
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1600715)) {
            return ((Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect1, 1600715)).longValue();
        } else if (map != null && keys != null && keys.length != 0) {
            long minValue = Long.MAX_VALUE;
            boolean hasValue = false;
            for (String key : keys) {
                Object value = map.get(key);
                if (value instanceof Long) {
                    Long long1 = (Long) value;
                    if (long1 > 0) {
                        minValue = Math.min(minValue, long1.longValue());
                        hasValue = true;
                    }
                }
            }

            if (!hasValue) {
                return absoluteTime ? defaultTime : 0;
            } else {
                return minValue;
            }
        } else {
            return absoluteTime ? defaultTime : 0;
        }
    }

    @Nullable
    private static Long minOf(Long... longs) {
        Object[] objects = new Object[1];
        objects[0] = longs;
        Long min = null;
        if (PatchProxy.isSupport(objects, null, changeQuickRedirect, 4787816)) {
            return (Long) PatchProxy.accessDispatch(objects, null, changeQuickRedirect, 4787816);
        }
        for (Long value : longs) {
            if (value != null && (min == null || value < min)) {
                min = value;
            }
        }

        return min;
    }

    /**
     * Clamps to 0 when end is not after begin, so (50, 30) gives 0. An out-of-order or fallback
     * mark therefore never produces a negative duration.
     */
    private static long elapsedBetween(long begin, long end) {
        Object[] args = new Object[2];
        args[0] = Long.valueOf(begin);
        args[1] = Long.valueOf(end);
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2880215)) {
            return ((Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect1, 2880215)).longValue();
        } else return begin < end ? end - begin : 0;
    }
}
