/*
 * Carries the Application and AppConfig13 passed to initialization code; each setter returns this
 * so calls chain, as in new AppInitParams().setApplication(app).setConfig(cfg).
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;

public class AppInitParams {
    /**
     * PatchProxy redirect slot; nothing in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Application application;
    public AppConfig13 config;

    static {
        com.meituan.android.paladin.a.c(6633515553840766552L);
    }

    public Application getApplication() {
        return application;
    }

    public AppConfig13 getConfig() {
        return config;
    }

    public AppInitParams setApplication(Application application) {
        this.application = application;
        return this;
    }

    public AppInitParams setConfig(AppConfig13 config) {
        this.config = config;
        return this;
    }
}
