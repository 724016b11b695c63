/*
 * Acts as an MSC context whose file operations all forward to the IFileModule supplied at
 * construction. Relative paths pass through unchanged, and results, including null ones, come
 * straight back from that delegate. The RenderingCacheRenderer is only stored and returned. The
 * app id and mini app directory also come from the delegate rather than from the inherited
 * context.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.dio.easy.DioFile;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration;
import com.meituan.msc.lib.interfaces.IFileModule;
import com.meituan.msc.render.rn.renderingcache.RenderingCacheRenderer;

import java.io.File;

/**
 * 将文件操作转发给传入的 IFileModule
 */
public class MscFileModule extends MSCContext implements MiniAppContext, IFileModule {

    public RenderingCacheRenderer renderCache;
    /**
     * Every file method dereferences this field, so a null here makes each of those calls throw
     * NullPointerException.
     */
    public IFileModule fileModule;

    public MscFileModule(
            final ReactApplicationContext reactApplicationContext,
            ReactQueueConfiguration contextQueueConfig,
            final Context context,
            final RenderingCacheRenderer renderCache,
            final IFileModule fileModule
    ) {
        // The parent receives the React context, queue configuration and Android context first;
        // both fields are assigned only afterwards.
        super(reactApplicationContext, contextQueueConfig, context);
        this.renderCache = renderCache;
        this.fileModule = fileModule;
    }

    @Override
    public void removeFile(final String relativePath) {
        fileModule.removeFile(relativePath);
    }

    @Nullable
    @Override
    public String readFile(final String relativePath) {
        // May be null, exactly as the delegate returns it.
        return fileModule.readFile(relativePath);
    }

    @Override
    public String getUserDataPath() {
        return fileModule.getUserDataPath();
    }

    @Override
    public String getRootPath() {
        return fileModule.getRootPath();
    }

    @Override
    public String getCodeDir() {
        return fileModule.getCodeDir();
    }

    @Override
    public DioFile openDioFile(final String relativePath) {
        return fileModule.openDioFile(relativePath);
    }

    @Override
    public String getPackagePath() {
        return fileModule.getPackagePath();
    }

    @Override
    public RenderingCacheRenderer getRenderCache() {
        // Returned exactly as passed in, so it may be null.
        return renderCache;
    }

    @Override
    public String getAppId() {
        // The id is read from the file module, not from the inherited context.
        return fileModule.getAppId();
    }

    @Override
    public File getMiniAppDir() {
        return fileModule.getMiniAppDir();
    }

    @Override
    public boolean exists(final String relativePath) {
        return fileModule.exists(relativePath);
    }
}
