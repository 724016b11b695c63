/*
 * Builds the guided-settings work for the auto-setting feature. Each method returns a Task whose
 * chained steps first open a system or vendor settings screen, named by an intent action or a
 * component string, and then name labels to act on. The nested classes group such tasks by ROM
 * family. getRomTasks reads the SDK level and ROM type from ROMUtils and passes the ROM version to
 * the matching builder, whose LinkedList fixes the order in which tasks leave the queue. Every
 * builder method first asks the Robust PatchProxy whether a patch handles its method id; if one
 * does, the patched result is returned instead of anything built here.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.setting.voicediagnosis.autosetting.Task;
import com.sankuai.merchant.platform.utils.ROMUtils;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Holds only static factories. The two overlay tasks set the name 悬浮窗权限 and id 10000. None of the
 * ROM tasks built in the nested classes sets an id.
 */
public class PermissionGuideTasks {

    /**
     * Each method copies this into a local first, so the isSupport check and accessDispatch see
     * the same value. The int passed next to it differs per method and selects the patch entry.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1974157028675769441L);
    }

    /**
     * 通过系统悬浮窗权限设置页开启悬浮窗权限，与rom无关
     */
    public static Task getOverlayPermissionTask() {
        // The method takes no arguments, so an empty array goes to the proxy. A patched
        // implementation, when present, replaces the whole chain below.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The data Uri "package:" plus this app's package name points the standard
        // overlay-permission settings screen at this app rather than the full list. The second
        // step joins several wordings of the allow-overlay switch and the label 示例助手 into one
        // '|'-separated string.
        return !PatchProxy.isSupport(args, null, redirect, 5659935) ? new Task().setTaskName("悬浮窗权限").setTaskId(10000).
                addStep("android.settings.action.MANAGE_OVERLAY_PERMISSION", 4, null, Uri.parse("package:" + AppEnvironment2.getApplication().getPackageName()), true).
                addStep("允许显示在其他应用的上层|允许在其他应用的上层显示|允许出现在其他应用上|在其他应用上层显示|示例助手", 8) : (Task) PatchProxy.accessDispatch(args, null, redirect, 5659935);
    }

    /**
     * 获取适配当前rom的设置任务队列，系统版本低于21或rom不支持时返回null
     */
    public static Queue<Task> getRomTasks() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch is installed, its queue is returned as is and the SDK and ROM checks below
        // are skipped.
        if (PatchProxy.isSupport(args, null, redirect, 302021)) {
            return (Queue) PatchProxy.accessDispatch(args, null, redirect, 302021);
        }
        // Below API 21 callers get null, not an empty queue, so they must null-check the result.
        if (ROMUtils.getSdkVersion() < 21) {
            return null;
        }
        // The version string goes to every builder, but only EmuiTasks reads it. The other three
        // builders return the same five tasks for any version.
        String romVersion = ROMUtils.getRomVersion();
        switch (ROMUtils.getRomType()) {
            case EMUI_ROM:
                return EmuiTasks.buildTasks(romVersion);
            case MIUI_ROM:
                return MiuiTasks.buildTasks(romVersion);
            case COLOROS_ROM:
                return ColorOsTasks.buildTasks(romVersion);
            case FUNTOUCH_ROM:
                return FuntouchTasks.buildTasks(romVersion);
            // Any ROM type other than the four listed also yields null.
            default:
                return null;
        }
    }

    /**
     * MIUI悬浮窗权限任务，各步骤依次执行
     */
    public static Task getMiuiOverlayTask() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3237420)) {
            return (Task) PatchProxy.accessDispatch(args, null, redirect, 3237420);
        }
        // The MIUI permission editor gets the target package in the extra_pkgname extra rather
        // than in a package Uri, so the Uri argument below is null.
        Bundle bundle = new Bundle();
        bundle.putString("extra_pkgname", AppEnvironment2.getApplication().getPackageName());
        // Uses the same name and id 10000 as getOverlayPermissionTask. After the editor opens, it
        // targets 显示悬浮窗 and then 允许 (allow), each with step type 1.
        return new Task().setTaskName("悬浮窗权限").setTaskId(10000).addStep("miui.intent.action.APP_PERM_EDITOR", 4, bundle, null, true).addStep("显示悬浮窗", 1).addStep("允许", 1);
    }

    /**
     * MIUI task factories. The public constructor is empty and every member used here is static.
     */
    static class MiuiTasks {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MiuiTasks() {
        }

        public static Queue<Task> buildTasks(String str) {
            Object[] args = {str};
            ChangeQuickRedirect changeQuickRedirect = MiuiTasks.changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14826012)) {
                return (Queue) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14826012);
            }
            // A Queue is consumed from the head, so this order is the run order: notifications,
            // hidden-apps power policy, lock-screen options, power mode, then auto-start.
            LinkedList<Task> linkedList = new LinkedList<>();
            linkedList.add(notificationSettingsTask());
            linkedList.add(hiddenAppsTask());
            linkedList.add(lockScreenTask());
            linkedList.add(powerModeTask());
            linkedList.add(autoStartTask());
            return linkedList;
        }

        public static Task hiddenAppsTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = MiuiTasks.changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13729993)) {
                return (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13729993);
            }
            // Opens the powerkeeper app list by component. The scroll-to-top and sleep steps come
            // before the search for the app label 示例助手. It then opens 省电策略 and picks 无限制 (no
            // restriction).
            return new Task().setTaskName("神隐模式").addStep("com.miui.powerkeeper/com.miui.powerkeeper.ui.HiddenAppsContainerManagementActivity", 4).addStep("滚动到顶部", 5).addStep("sleep", 6).addStep("示例助手", 1).addStep("省电策略", 7).addStep("无限制", 1);
        }

        public static Task lockScreenTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = MiuiTasks.changeQuickRedirect;
            // Runs two option/从不 (never) pairs in sequence on the PowerSettings screen: one for
            // cutting data on lock and one for clearing memory on lock.
            return !PatchProxy.isSupport(args, null, changeQuickRedirect, 196626) ? new Task().setTaskName("锁屏断开数据/锁屏清理内存").addStep("com.miui.securitycenter/com.miui.powercenter.PowerSettings", 4).addStep("锁屏断开数据", 1).addStep("从不", 1).addStep("锁屏清理内存", 1).addStep("从不", 1) : (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 196626);
        }

        public static Task notificationSettingsTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = MiuiTasks.changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3387463)) {
                return (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3387463);
            }
            // Starts from the top-level Settings action. It walks 通知和状态栏, then 通知管理, then the app
            // label, and finally sets 允许通知 with step type 2.
            return new Task().setTaskName("通知设置").addStep("android.settings.SETTINGS", 4).addStep("通知和状态栏", 1).addStep("通知管理", 1).addStep("示例助手", 1).addStep("允许通知", 2);
        }

        public static Task powerModeTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = MiuiTasks.changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8996816)) {
                return (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8996816);
            }
            // After opening the power center by component, it targets the label 省电模式 twice, first
            // with step type 1 and then with step type 3.
            return new Task().setTaskName("省电模式").addStep("com.miui.securitycenter/com.miui.powercenter.PowerCenter", 4).addStep("省电模式", 1).addStep("省电模式", 3);
        }

        public static Task autoStartTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = MiuiTasks.changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11233452)) {
                return (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11233452);
            }
            // Like hiddenAppsTask, it scrolls to the top and sleeps before searching for the app
            // label. It then sets the system-wakeup and other-app-wakeup switches with step type
            // 2.
            return new Task().setTaskName("自启动").addStep("miui.intent.action.OP_AUTO_START", 4).addStep("滚动到顶部", 5).addStep("sleep", 6).addStep("示例助手", 1).addStep("允许系统唤醒", 2).addStep("允许被其他应用唤醒", 2);
        }
    }

    /**
     * EMUI task factories. Only this builder varies its queue by ROM version.
     */
    static class EmuiTasks {
        public static ChangeQuickRedirect changeQuickRedirect;

        public EmuiTasks() {
        }

        public static Task protectedAppTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = EmuiTasks.changeQuickRedirect;
            return !PatchProxy.isSupport(args, null, changeQuickRedirect, 15392293) ? new Task().setTaskName("受保护应用").addStep("com.huawei.systemmanager/com.huawei.systemmanager.optimize.process.ProtectActivity", 4).addStep("示例助手", 2) : (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15392293);
        }

        /**
         * Opens the same ProtectActivity as protectedAppTask. The only difference is the step type
         * used on the app label: 3 here, 2 there.
         */
        public static Task lockScreenCleanTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = EmuiTasks.changeQuickRedirect;
            return !PatchProxy.isSupport(args, null, changeQuickRedirect, 5169598) ? new Task().setTaskName("锁屏清理").addStep("com.huawei.systemmanager/com.huawei.systemmanager.optimize.process.ProtectActivity", 4).addStep("示例助手", 3) : (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5169598);
        }

        public static Queue<Task> buildTasks(String str) {
            Object[] args = {str};
            ChangeQuickRedirect changeQuickRedirect = EmuiTasks.changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16423114)) {
                return (Queue) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16423114);
            }
            // An empty or null version returns an empty queue. This differs from getRomTasks,
            // which returns null for unsupported cases.
            LinkedList<Task> linkedList = new LinkedList<>();
            if (TextUtils.isEmpty(str)) {
                return linkedList;
            }
            // Normalises a value such as "EmotionUI_5.0" to "5.0" by dropping the prefix and
            // underscores. The checks below can then test the leading character.
            String trim = str.replace("EmotionUI", "").replace("_", "").trim();
            // The four checks are separate ifs. A string starting with 3, 4 or 5 always sorts
            // below "8", so at most one branch adds tasks. A value such as "6.0" matches none and
            // returns an empty queue.
            if (trim.startsWith("3")) {
                linkedList.add(protectedAppTask());
                linkedList.add(appAndNotificationTask());
                linkedList.add(powerModeTask());
            }
            // Version 4 is the version-3 set with autoStartTask inserted after protectedAppTask.
            if (trim.startsWith("4")) {
                linkedList.add(protectedAppTask());
                linkedList.add(autoStartTask());
                linkedList.add(appAndNotificationTask());
                linkedList.add(powerModeTask());
            }
            // Version 5 replaces protectedAppTask with lockScreenCleanTask and keeps the rest of
            // the version-4 order.
            if (trim.startsWith("5")) {
                linkedList.add(lockScreenCleanTask());
                linkedList.add(autoStartTask());
                linkedList.add(appAndNotificationTask());
                linkedList.add(powerModeTask());
            }
            // String.compareTo is lexicographic. "8.0" reaches at least "8" by its greater length,
            // and "9.1" by its first character being larger.
            if (trim.compareTo("8") >= 0) {
                linkedList.add(startupAppControlTask());
                linkedList.add(appAndNotificationTask());
                linkedList.add(powerModeTask());
            }
            return linkedList;
        }

        public static Task appAndNotificationTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = EmuiTasks.changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8858838)) {
                return (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8858838);
            }
            // This task is added in every version branch, as is powerModeTask, always directly
            // before it.
            return new Task().setTaskName("应用和通知").addStep("com.huawei.systemmanager/com.huawei.notificationmanager.ui.NotificationManagmentActivity", 4).addStep("示例助手", 1).addStep("允许通知", 2);
        }

        public static Task powerModeTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = EmuiTasks.changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1715048)) {
                return (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1715048);
            }
            // Opens the power manager by component, then goes from the 省电模式 entry to 普通省电 (normal
            // saving).
            return new Task().setTaskName("省电模式").addStep("com.huawei.systemmanager/com.huawei.systemmanager.power.ui.HwPowerManagerActivity", 4).addStep("省电模式", 9).addStep("普通省电", 8);
        }

        public static Task autoStartTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = EmuiTasks.changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5691729)) {
                return (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5691729);
            }
            // Added for versions 4 and 5. The branch for "8" and above uses startupAppControlTask
            // instead, which has the same name but opens a different activity.
            return new Task().setTaskName("自启动").addStep("com.huawei.systemmanager/com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity", 4).addStep("示例助手", 2).addStep("允许", 1);
        }

        public static Task startupAppControlTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = EmuiTasks.changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7608929)) {
                return (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7608929);
            }
            // Acts on the app label with step type 2, sleeps, then acts on the label again with
            // step type 3. It then sets three switches and confirms with 确定 (OK).
            return new Task().setTaskName("自启动").addStep("com.huawei.systemmanager/com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity", 4).addStep("示例助手", 2).addStep("sleep", 6).addStep("示例助手", 3).addStep("允许自启动", 2).addStep("允许关联启动", 2).addStep("允许后台活动", 2).addStep("确定", 1);
        }
    }

    /**
     * ColorOS task factories.
     */
    static class ColorOsTasks {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ColorOsTasks() {
        }

        public static Queue<Task> buildTasks(String str) {
            Object[] args = {str};
            ChangeQuickRedirect changeQuickRedirect = ColorOsTasks.changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4957492)) {
                return (Queue) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4957492);
            }
            // The order is the same for any version: power protection, abnormal drain, app freeze,
            // notifications, then auto-start.
            LinkedList<Task> linkedList = new LinkedList<>();
            linkedList.add(powerProtectTask());
            linkedList.add(powerAbnormalDrainTask());
            linkedList.add(appFreezeTask());
            linkedList.add(notificationTask());
            linkedList.add(autoStartTask());
            return linkedList;
        }

        public static Task notificationTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = ColorOsTasks.changeQuickRedirect;
            // Follows the same Settings path as the MIUI notification task, except the first menu
            // label is 通知与状态栏.
            return !PatchProxy.isSupport(args, null, changeQuickRedirect, 13720890) ? new Task().setTaskName("通知管理").addStep("android.settings.SETTINGS", 4).addStep("通知与状态栏", 1).addStep("通知管理", 1).addStep("示例助手", 1).addStep("允许通知", 2) : (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13720890);
        }

        public static Task powerProtectTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = ColorOsTasks.changeQuickRedirect;
            // Its first label step joins two wordings with '|'. Its third step is the only one in
            // this class built with the five-argument addStep, passing a null Bundle and Uri and
            // false.
            return !PatchProxy.isSupport(args, null, changeQuickRedirect, 16572879) ? new Task().setTaskName("耗电保护").addStep("com.coloros.oppoguardelf/com.coloros.powermanager.fuelgaue.PowerConsumptionActivity", 4).addStep("省电|低电量模式", 9).addStep("智能耗电保护", 3, null, null, false).addStep("自定义耗电保护", 1).addStep("示例助手", 1).addStep("允许后台运行", 2) : (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16572879);
        }

        public static Task powerAbnormalDrainTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = ColorOsTasks.changeQuickRedirect;
            // This task, powerProtectTask and appFreezeTask all open the same
            // PowerConsumptionActivity and diverge afterwards. The first two also share the name
            // 耗电保护.
            return !PatchProxy.isSupport(args, null, changeQuickRedirect, 13382359) ? new Task().setTaskName("耗电保护").addStep("com.coloros.oppoguardelf/com.coloros.powermanager.fuelgaue.PowerConsumptionActivity", 4).addStep("耗电保护|其他", 1).addStep("示例助手", 1).addStep("后台冻结", 3).addStep("异常耗电自动优化|检测到异常时自动优化", 3).addStep("深度睡眠", 3) : (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13382359);
        }

        public static Task appFreezeTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = ColorOsTasks.changeQuickRedirect;
            return !PatchProxy.isSupport(args, null, changeQuickRedirect, 1774703) ? new Task().setTaskName("应用速冻").addStep("com.coloros.oppoguardelf/com.coloros.powermanager.fuelgaue.PowerConsumptionActivity", 4).addStep("应用速冻", 1).addStep("示例助手", 3) : (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1774703);
        }

        public static Task autoStartTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = ColorOsTasks.changeQuickRedirect;
            // Opens the privacy-permission entry screen by component, then goes to 自启动管理 and acts
            // on the app label.
            return !PatchProxy.isSupport(args, null, changeQuickRedirect, 13933940) ? new Task().setTaskName("自启动").addStep("com.coloros.safecenter/com.coloros.privacypermissionsentry.PermissionTopActivity", 4).addStep("自启动管理", 1).addStep("示例助手", 2) : (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13933940);
        }
    }

    /**
     * Factories for tasks on the FUNTOUCH_ROM type.
     */
    static class FuntouchTasks {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FuntouchTasks() {
        }

        public static Queue<Task> buildTasks(String str) {
            Object[] args = {str};
            ChangeQuickRedirect changeQuickRedirect = FuntouchTasks.changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10634807)) {
                return (Queue) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10634807);
            }
            // Both auto-start variants are queued back to back, one through the permission manager
            // and one through the secure app's software manager.
            LinkedList<Task> linkedList = new LinkedList<>();
            linkedList.add(notificationTask());
            linkedList.add(backgroundPowerTask());
            linkedList.add(permissionAutoStartTask());
            linkedList.add(iqooAutoStartTask());
            linkedList.add(speedWhiteListTask());
            return linkedList;
        }

        public static Task notificationTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = FuntouchTasks.changeQuickRedirect;
            // The first step joins four systemui component names with '|'. The menu step also
            // covers two wordings, 管理通知 and 通知管理, before the app label and 允许通知.
            return !PatchProxy.isSupport(args, null, changeQuickRedirect, 5552028) ? new Task().setTaskName("通知管理").addStep("com.android.systemui/com.vivo.systemui.statusbar.notification.settings.StatusbarSettingActivity|com.android.systemui/com.android.systemui.vivo.common.notification.settings.StatusbarSettingActivity|com.android.systemui/com.android.systemui.vivo.common.notification.StatusbarSettingActivity|com.android.systemui/com.android.systemui.vivo.common.notification.NotificationOpsListActivity", 4).addStep("管理通知|通知管理", 7).addStep("示例助手", 1).addStep("允许通知", 2) : (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5552028);
        }

        public static Task backgroundPowerTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = FuntouchTasks.changeQuickRedirect;
            // After opening the power-saving manager, it picks 正常模式 with step type 8, then opens
            // 后台高耗电 and acts on the app label.
            return !PatchProxy.isSupport(args, null, changeQuickRedirect, 13668992) ? new Task().setTaskName("后台高耗电").addStep("com.iqoo.powersaving/com.iqoo.powersaving.PowerSavingManagerActivity", 4).addStep("正常模式", 8).addStep("后台高耗电", 1).addStep("示例助手", 2) : (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13668992);
        }

        public static Task permissionAutoStartTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = FuntouchTasks.changeQuickRedirect;
            // Opens the permission tab activity, goes to 权限 and then 自启动, and acts on the app
            // label with step type 2.
            return !PatchProxy.isSupport(args, null, changeQuickRedirect, 16418075) ? new Task().setTaskName("自启动").addStep("com.vivo.permissionmanager/com.vivo.permissionmanager.activity.PurviewTabActivity", 4).addStep("权限", 1).addStep("自启动", 1).addStep("示例助手", 2) : (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16418075);
        }

        public static Task iqooAutoStartTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = FuntouchTasks.changeQuickRedirect;
            // Reaches auto-start through the secure app's main screen, via 软件管理 and then 自启动管理,
            // before acting on the app label.
            return !PatchProxy.isSupport(args, null, changeQuickRedirect, 9860190) ? new Task().setTaskName("自启动").addStep("com.iqoo.secure/com.iqoo.secure.MainActivity", 4).addStep("软件管理", 1).addStep("自启动管理", 1).addStep("示例助手", 2) : (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9860190);
        }

        public static Task speedWhiteListTask() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = FuntouchTasks.changeQuickRedirect;
            // The shortest task: it opens the whitelist screen by component and acts on the app
            // label once.
            return !PatchProxy.isSupport(args, null, changeQuickRedirect, 487831) ? new Task().setTaskName("加速白名单").addStep("com.iqoo.secure/com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity", 4).addStep("示例助手", 2) : (Task) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 487831);
        }
    }
}
