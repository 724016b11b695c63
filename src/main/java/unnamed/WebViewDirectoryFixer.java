/*
 * Gives each qualifying MSC process its own data directory for WebView and MTWebView on Android P
 * and later, by setting a directory suffix from the process name or, failing that, the process id.
 * It does nothing when v8JsEnabled is true, when the current process is unknown, or for process
 * types other than STANDARD and TASK_1 to TASK_3. Any Throwable is logged and swallowed.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.meituan.msc.common.process.MSCProcess;
import com.meituan.mtwebkit.MTWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 修改WebView的数据目录
 * <p>
 * 按当前MSC进程名为WebView和MTWebView设置数据目录后缀
 */
public class WebViewDirectoryFixer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1224046106623291867L);
    }

    public static void setProcessDirectorySuffix( boolean v8JsEnabled ) {
        // The boolean goes to PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if ( PatchProxy.isSupport( new Object[]{ new Byte( v8JsEnabled ? (byte) 1 : (byte) 0 ) }, null, changeQuickRedirect, 6288043 ) ) {
            PatchProxy.accessDispatch( new Object[]{ new Byte( v8JsEnabled ? (byte) 1 : (byte) 0 ) }, null, changeQuickRedirect, 6288043 );
            return;
        }

        MSCProcess process = null;
        try {
            process = MSCProcess.getCurrentProcess();
            if ( null == process ) {
                Logger11.h( "WebViewDirectoryFixer", "currentProcess is null" );
                return;
            }

            // WebView.setDataDirectorySuffix exists only from API 28, hence the version check.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
                switch ( process ) {
                    case STANDARD:
                    case TASK_1:
                    case TASK_2:
                    case TASK_3:
                        String pname = MSCProcess.getCurrentProcessName();
                        if ( TextUtils.isEmpty( pname ) ) {
                            // Example: an empty process name with pid 12345 gives the suffix
                            // "12345".
                            pname = String.valueOf( android.os.Process.myPid() );
                        }

                        if ( !v8JsEnabled ) {
                            WebView.setDataDirectorySuffix( pname );
                            MTWebView.setDataDirectorySuffix( pname );
                        }
                        break;
                    default:
                        // ignore
                        break;
                }
            }
        } catch ( Throwable ex ) {
            Logger11.h( "WebViewDirectoryFixer", ex.toString() );
        }
    }
}
