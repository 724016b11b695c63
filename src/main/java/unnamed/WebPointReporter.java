/*
 * Lazily created singleton that forwards web and native tracking data to the ContainerLinker
 * singleton. addPoint and addNativePoint drop data while HornConfigManager reports the component
 * disabled, while the other methods skip that check. Each method rejects null or incomplete input,
 * then hands on the result of the argument's copy() rather than the argument itself. Only
 * addNativePoint reports rejected input, through ErrorReporter6.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.raptor.linker.AddWebPointParam;
import com.meituan.android.raptor.linker.SendRaptorLogsParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebPointReporter {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public volatile static WebPointReporter instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1817686834923544966L);
    }

    public static WebPointReporter getInstance() {
        // The method is static, so null is passed as the target to the redirect check.
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, 13414120)) {
            return (WebPointReporter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, 13414120);
        }
        // The unsynchronized check avoids locking once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (WebPointReporter.class) {
                if (instance == null) {
                    instance = new WebPointReporter();
                }
            }
        }
        return instance;

    }

    /*
     * 上传信息
     * */
    public void addPoint(RequestParams param) {
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, 1101633)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, 1101633);
            return;
        }
        //首先判断是否开关
        if (!HornConfigManager.getInstance().isComponentEnabled()) {
            //开关打开的时候才上传数据
            return;
        }
        // Type, name and non-null, non-empty extras are all required; a missing one drops the
        // point silently, unlike in addNativePoint.
        if (param == null || (TextUtils.isEmpty(param.getType())) || TextUtils.isEmpty(param.getName()) || param.getExtras() == null || param.getExtras().isEmpty()) {
            return;
        }
        ContainerLinker.getInstance().addGlobalTag(param.copy());
    }

    /*addNativePoint
     * 上传埋点信息
     * */
    public void addNativePoint(WebPointData param) {
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, 8472316)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, 8472316);
            return;
        }
        //首先判断是否开关
        if (!HornConfigManager.getInstance().isComponentEnabled()) {
            //开关打开的时候才上传数据
            return;
        }
        // Invalid native data is reported under param_invalid before returning.
        if (!isValid(param)) {
            ErrorReporter6.report("param_invalid", "addNativePoint 参数异常");
            return;
        }

        // Rebinds the parameter to a copy, so the linker receives its own object.
        param = param.copy();
        ContainerLinker.getInstance().addNativeGlobalTag(param);
    }

    private boolean isValid(WebPointData param) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect2, 6572810)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect2, 6572810);
        }
        // Requires non-empty type, name and value; extras are not checked here.
        if (param == null || TextUtils.isEmpty(param.getType()) || TextUtils.isEmpty(param.getName()) || TextUtils.isEmpty(param.getValue()))
            return false;
        else
            return true;
    }

    /**
     * Calls removeContext on the linker with pointName; a null or empty name does nothing.
     */
    public void addPointName(String pointName) {
        if (PatchProxy.isSupport(new Object[]{pointName}, this, changeQuickRedirect, 11120422)) {
            PatchProxy.accessDispatch(new Object[]{pointName}, this, changeQuickRedirect, 11120422);
            return;
        }
        if(TextUtils.isEmpty(pointName)){
           return;
        }
        ContainerLinker.getInstance().removeContext(pointName);
    }

    public void addWebPoint(AddWebPointParam param) {
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, 14493710)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, 14493710);
            return;
        }
        // Only null is rejected; neither the component switch nor the contents are checked before
        // the copy goes to addWebPoints.
        if(param==null){
            return ;
        }
        AddWebPointParam pointParam = param.copy();
        ContainerLinker.getInstance().addWebPoints(pointParam);
    }

    /*发送Raptor日志*/
    public void sendRaptorLogs(SendRaptorLogsParam param) {
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, 14047347)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, 14047347);
            return;
        }
        // As in addWebPoint, only null is rejected and the component switch is not consulted.
        if(param==null){
            return ;
        }
        ContainerLinker.getInstance().sendRaptorLogs(param.copy());
    }
}
