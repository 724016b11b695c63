/*
 * Template for running a file operation under an exclusive FileChannel lock. execute opens the
 * file read-write, blocks until it holds the lock, runs performOperation, then releases the lock
 * and closes both channel and file. If the lock cannot be taken, the result comes from
 * fallbackOnLockError. If the operation throws, fallbackOnError runs after the handles are closed.
 * An IOException from releasing the lock is rethrown once closing is done.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * 用于处理多进程场景的文件操作
 *
 * 进程安全写入文件操作的模版方法
 */
public abstract class ProcessSafeOperation<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取操作的文件路径
     *
     * @return 文件路径
     */
    public abstract String getFilePath();

    /**
     * 执行实际的文件操作
     *
     * @return 操作结果
     */
    public abstract T performOperation();

    /**
     * 文件锁获取失败时的处理，继续操作时是否加锁由操作者控制，可继续操作或者直接退出。风险由操作者承担
     *
     * @return 继续操作结果 / 直接退出标识
     */
    public abstract T fallbackOnLockError();

    /**
     * 执行实际的文件操作时发生错误的处理，释放文件句柄，直接退出
     *
     * @return 退出标识
     */
    public abstract T fallbackOnError();

    /**
     * 执行流程
     */
    public T execute() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4033663)) {
            return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4033663);
        }
        String filePath = getFilePath();
        File file = new File(filePath);
        // Opening in "rw" mode creates a missing file. An IOException here escapes before the try,
        // so neither fallback runs.
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
        FileChannel fileChannel = null;
        FileLock lock = null;
        T result = null;
        // The operation's failure is recorded rather than handled at once, so fallbackOnError runs
        // only after the finally block has released and closed everything.
        boolean operationFailed = false;
        IOException pendingException = null;

        try {
            try {
                // lock() waits until no other process holds a lock on the file.
                fileChannel = randomAccessFile.getChannel();
                // 获取文件锁
                lock = fileChannel.lock();
                try {
                    // 在文件锁保护下执行业务逻辑
                    result = performOperation();
                } catch (Throwable e) {
                    // 记录错误
                    com.meituan.android.loader.impl.b.c(">>>>ProcessSafeOperateAbstract perform operate error. Detail:" + e.getMessage());
                    ErrorReporter.report2(e);
                    operationFailed = true;
                }
            } catch (Throwable e) {
                com.meituan.android.loader.impl.b.c(">>>>ProcessSafeOperateAbstract perform lock error..");
                ErrorReporter.report2(e);
                return fallbackOnLockError();
            }
        } finally {
            try {
                if (lock != null) {
                    lock.release();
                }
            } catch (IOException e) {
                // A release failure is held until both handles are closed, then rethrown.
                pendingException = e;
                com.meituan.android.loader.impl.b.c(">>>>ProcessSafeOperateAbstract perform release error..");
                ErrorReporter.report2(e);
            }

            if (fileChannel != null) {
                closeQuietly(fileChannel);
            }
            closeQuietly(randomAccessFile);
            if (pendingException != null) {
                // Throwing here discards whatever result or fallback value execute would have
                // returned.
                throw pendingException;
            }
        }
        // 业务逻辑出错时，在释放文件句柄之后再回退
        if (operationFailed) {
            return fallbackOnError();
        }
        return result;
    }

    /**
     * 安全地关闭资源，忽略关闭时的异常
     * @param closeable 需要关闭的资源
     */
    private void closeQuietly(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{closeable}, this, changeQuickRedirect, 8881267)) {
            PatchProxy.accessDispatch(new Object[]{closeable}, this, changeQuickRedirect, 8881267);
            return;
        }
        // Null is skipped. Runtime exceptions propagate, while checked exceptions from close are
        // ignored.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                // 忽略关闭异常
            }
        }
    }
}
