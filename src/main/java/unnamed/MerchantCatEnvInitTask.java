/*
 * Defines a startup task, named MerchantCatEnvInitTask for its BaseLoader parent, that initialises
 * AppEnvHelper from the application and, in debug builds, turns on ElsaInitializer. getKeys names
 * PlatformEnvInitTask and DttEnvInitTask, and isEnabled requires a non-empty
 * AppEnvHelper.envConfig. How the keys and the flag gate execute is decided by BaseLoader.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public class MerchantCatEnvInitTask extends BaseLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1969099719474871043L);
    }

    public MerchantCatEnvInitTask(){
        super("MerchantCatEnvInitTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A patch registered for the constructor runs after super, which always executes first.
        if(PatchProxy.isSupport(objArr,this,changeQuickRedirect2,7451340)){
            PatchProxy.accessDispatch(objArr,this,changeQuickRedirect2,7451340);
        }
    }

    @Override
    public List<String> getKeys(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr,this,changeQuickRedirect2,476078)?
                (List<String>) PatchProxy.accessDispatch(objArr,this,changeQuickRedirect2,476078):
                Arrays.asList("PlatformEnvInitTask","DttEnvInitTask");
    }

    @Override
    public boolean isEnabled() {
        Object[] objArr=new Object[0];
        ChangeQuickRedirect changeQuickRedirect2=changeQuickRedirect;
        return PatchProxy.isSupport(objArr,this,changeQuickRedirect2,5624084)?
                (boolean)PatchProxy.accessDispatch(objArr,this,changeQuickRedirect2,5624084):
                !TextUtils.isEmpty(AppEnvHelper.envConfig);
    }

    @Override
    public void execute(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr,this,changeQuickRedirect2,14971239)) {
            PatchProxy.accessDispatch(objArr,this,changeQuickRedirect2,14971239);
        } else {
            // AppEnvHelper.init runs before the debug check, so it happens in every build when no
            // patch intercepts.
            AppEnvHelper.init(application);
            if (AppShellGlobal.isDebug()){
                try{
                    // A SecurityException from enabling is ignored and startup continues without
                    // it.
                    ElsaInitializer.setEnabled(true);
                }catch(SecurityException e){
                }
            }
        }
    }

}
