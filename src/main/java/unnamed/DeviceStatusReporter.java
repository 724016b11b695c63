/*
 * Reports two device metrics as PV events through PvReporter: the maximum texture size found by
 * TextureSizeProbe, and whether external storage is available. scheduleReport starts a daemon
 * Timer that calls reportMetrics once with the chosen flags. reportMetrics runs each selected
 * report and logs any exception instead of throwing it. The timer and timerTask fields hold only
 * the latest schedule, so each new schedule cancels the earlier timer first. Every method first
 * offers its call to PatchProxy and skips its own body when PatchProxy dispatches it.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Timer;
import java.util.TimerTask;

public class DeviceStatusReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the most recently scheduled timer so that the next scheduleReport call can cancel it.
     */
    public Timer timer;
    public TimerTask timerTask;

    static {
        com.meituan.android.paladin.a.c(-314053105264974839L);
    }

    public DeviceStatusReporter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceStatusReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1746545)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1746545);
        } else {
            this.timerTask = null;
        }
    }

    public void reportTextureSize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceStatusReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15412845)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15412845);
            return;
        }
        // Reports only when a positive size was probed and the probe succeeded. The probe time is
        // narrowed to int for the last argument.
        if (TextureSizeProbe.maxTextureSize > 0 && TextureSizeProbe.probeSucceeded) {
            PvReporter.reportPv("maxtexturesize", TextureSizeProbe.maxTextureSize, 0, 0, (int) TextureSizeProbe.probeTimeMillis);
        }
    }

    public void reportMetrics(boolean reportTexture, boolean reportStorage) {
        Object[] objArr = {new Byte(reportTexture ? (byte) 1 : (byte) 0), new Byte(reportStorage ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = DeviceStatusReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11505537)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11505537);
            return;
        }
        // The exception is caught because this normally runs on the Timer thread, and an exception
        // escaping a TimerTask would stop that timer.
        try {
            if (reportTexture) {
                reportTextureSize();
            }
            if (reportStorage) {
                reportExternalStorage();
            }
        } catch (Exception e) {
            String str = e.toString();
            LogHelper3.logErrorMessage(DeviceStatusReporter.class, "reportNow exception, e=" + str);
        }
    }

    public void scheduleReport(final boolean reportTexture, final boolean reportStorage) {
        Object[] objArr = {new Byte(reportTexture ? (byte) 1 : (byte) 0), new Byte(reportStorage ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = DeviceStatusReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5829436)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5829436);
        } else if (reportTexture || reportStorage) {
            // Cancelling the earlier timer means only the newest pending report fires.
            if (this.timer != null) {
                this.timer.cancel();
            }
            // Daemon timer, fires once after a 10 second delay
            final Timer timer = new Timer(true);
            this.timerTask = new TimerTask() {
                @Override
                public void run() {
                    DeviceStatusReporter.this.reportMetrics(reportTexture, reportStorage);
                    // After its single run the task cancels its own timer, which ends that timer's
                    // background thread.
                    timer.cancel();
                }
            };
            this.timer = timer;
            timer.schedule(this.timerTask, 10000L);
        }
    }

    public void reportExternalStorage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceStatusReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12655311)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12655311);
        } else {
            // Sends 200 when external storage is available and -1 otherwise.
            PvReporter.reportPv("externalstorageavailable", DPImageEnvironment.getInstance().externalStorageAvailable ? 200 : -1, 0, 0, 0);
        }
    }
}
