/*
 * Turns throwables into AppLoadException and produces text for messages, traces and arbitrary
 * strings that is capped by size. The getSafe* methods measure their text in bytes against 512000.
 * Only when MSCHornRollbackConfig.J() is true and that limit is exceeded do they return
 * getLimitedStackTrace instead. That call builds a trace of the top throwable plus at most five
 * causes, with up to 20 frames for the top throwable and 10 for each cause. When J() is false the
 * full text is returned.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/**
 * 异常信息处理工具
 */
public final class ErrorMessageUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7175771326997498672L);
    }

    /**
     * 转换异常为AppLoadException
     *
     * @param throwable 异常
     */
    public static AppLoadException toAppLoadException(Throwable throwable) {
        Object[] args = new Object[]{throwable};
        ChangeQuickRedirect changeQuickRedirect = ErrorMessageUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6828524)) {
            return (AppLoadException) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6828524);
        }
        if (throwable instanceof AppLoadException) {
            return (AppLoadException) throwable;
        }

        //沿cause链检查，寻找AppLoadException
        Throwable current = throwable;
        // Walks the cause chain from the outside in and returns the first AppLoadException as it
        // stands, so any wrappers around it are dropped.
        while (current != null) {
            if (current instanceof AppLoadException) {
                return (AppLoadException) current;
            }
            current = current.getCause();
        }

        // When the chain holds no AppLoadException, the original outer throwable is wrapped, not
        // its innermost cause.
        return new AppLoadException(throwable);
    }

    /**
     * 安全获取错误消息，过大时使用堆栈信息
     *
     * @param throwable 异常
     */
    public static String getSafeMessage(Throwable throwable) {
        Object[] args = new Object[]{throwable};
        ChangeQuickRedirect changeQuickRedirect = ErrorMessageUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15066822)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15066822);
        }

        String message = throwable.getMessage();
        // A null message skips the check and is returned as null. For example, 200000 Chinese
        // characters take 600000 bytes in UTF-8, which is over 512000, so the limited trace is
        // returned instead.
        if (MSCHornRollbackConfig.J() && message != null && message.getBytes().length > 512000) {
            return getLimitedStackTrace(throwable);
        }
        return message;
    }

    /**
     * 安全获取错误堆栈信息，过大时降级处理
     *
     * @param throwable 异常
     */
    public static String getSafeStackTrace(Throwable throwable) {
        Object[] args = new Object[]{throwable};
        ChangeQuickRedirect changeQuickRedirect = ErrorMessageUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4899182)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4899182);
        }

        // The size is estimated by summing byte counts line by line, so the full trace string is
        // built only when it is under the limit or J() is false.
        if (MSCHornRollbackConfig.J() && measureByteSize(throwable) > 512000) {
            return getLimitedStackTrace(throwable);
        }
        return getStackTraceString(throwable);
    }

    /**
     * 安全调用 Throwable.toString()，过大时使用受限的堆栈信息
     */
    public static String getSafeToString(Throwable throwable) {
        Object[] args = new Object[]{throwable};
        ChangeQuickRedirect changeQuickRedirect = ErrorMessageUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 268283)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 268283);
        }

        // toString() is called directly, so `throwable` must not be null here.
        String message = throwable.toString();
        if (MSCHornRollbackConfig.J() && message.getBytes().length > 512000) {
            return getLimitedStackTrace(throwable);
        }
        return message;
    }

    /**
     * 获取详细的异常信息，用于调试和问题定位
     *
     * @param throwable 异常对象
     * @return 格式化的异常信息字符串
     */
    public static String getDetailedMessage(Throwable throwable) {
        Object[] args = new Object[]{throwable};
        ChangeQuickRedirect changeQuickRedirect = ErrorMessageUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10843662)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10843662);
        }
        // A null throwable gives an empty string instead of throwing.
        if (throwable != null) {
            // A non-empty cause message is preferred, but the trace is still the outer one. For
            // example, RuntimeException("wrap") caused by IOException("disk full") gives "message
            // :disk full" followed by the outer trace.
            if (throwable.getCause() != null) {
                String causeMsg = throwable.getCause().getMessage();
                if (!TextUtils.isEmpty(causeMsg)) {
                    return "message :" + causeMsg + "\n" + "stackTrace :" + Logger11.getStackTraceString(throwable);
                }
            }
            return "message :" + throwable.getMessage() + "\n" + "stackTrace :" + Logger11.getStackTraceString(throwable);
        }
        return "";
    }

    /**
     * 测量异常堆栈的字节大小
     *
     * @param throwable 异常对象
     * @return 字节大小
     */
    public static int measureByteSize(Throwable throwable) {
        Object[] args = new Object[]{throwable};
        ChangeQuickRedirect changeQuickRedirect = ErrorMessageUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13236666)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13236666);
        }
        // Approximates printStackTrace output by counting the class name and message, each frame's
        // toString and the "Caused by: " prefixes, with one byte per newline. The tab-and-"at"
        // prefixes and suppressed exceptions are not counted.
        int size = 0;
        Throwable current = throwable;

        while (current != null) {
            //计算异常类名和消息
            String exceptionInfo = current.getClass().getName();
            if (current.getMessage() != null) {
                exceptionInfo += ": " + current.getMessage();
            }
            size += exceptionInfo.getBytes().length + 1; //+1 for newline

            //计算堆栈信息
            StackTraceElement[] trace = current.getStackTrace();
            for (StackTraceElement element : trace) {
                size += element.toString().getBytes().length + 1; //+1 for newline
            }

            current = current.getCause();
            if (current != null) {
                size += "Caused by: ".getBytes().length; //"Caused by: "前缀
            }
        }

        return size;
    }

    /**
     * 构建被截断的堆栈信息
     *
     * @param throwable 异常对象
     * @param maxCauses 最多输出的cause层数
     * @param maxStackTraceCount 每层最多输出的堆栈行数
     * @return 截断后的堆栈信息
     */
    public static String buildTruncatedTrace(Throwable throwable, int maxCauses, int maxStackTraceCount) {
        Object[] args = new Object[]{throwable, Integer.valueOf(maxCauses), Integer.valueOf(maxStackTraceCount)};
        ChangeQuickRedirect changeQuickRedirect = ErrorMessageUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6826472)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6826472);
        }

        StringBuilder sb = new StringBuilder();
        Throwable current = throwable;
        int causeCount = 0;
        // Since the test is `<=`, up to maxCauses + 1 throwables are printed; with 5 that is the
        // top throwable plus five causes.
        while (current != null && causeCount <= maxCauses) {
            //输出异常信息
            sb.append(current.getClass().getName());
            if (current.getMessage() != null) {
                sb.append(": ").append(current.getMessage());
            }
            sb.append("\n");

            //输出堆栈信息
            StackTraceElement[] stackTrace = current.getStackTrace();
            int frameCount = 0;
            for (StackTraceElement element : stackTrace) {
                String className = element.getClassName();

                sb.append("  at ").append(className)
                        .append(".").append(element.getMethodName())
                        .append("(").append(element.getFileName())
                        .append(":").append(element.getLineNumber())
                        .append(")\n");

                frameCount++;

                //截断条件：第一层允许2倍大小，后续层按正常大小
                int currentLimit = (causeCount == 0) ? maxStackTraceCount * 2 : maxStackTraceCount;
                if (frameCount >= currentLimit) {
                    // The limit is checked after a frame is appended, so a stack whose length
                    // equals the limit still gets a "...0 more frames" line.
                    sb.append("  ...").append(stackTrace.length - frameCount)
                            .append(" more frames\n");
                    break;
                }
            }
            current = current.getCause();
            // When a further cause exists after maxCauses levels, "...[stack_truncated]" is
            // appended and the loop ends because causeCount then exceeds maxCauses.
            if (current != null) {
                if (causeCount < maxCauses) {
                    sb.append("Caused by: ");
                } else {
                    sb.append("...[stack_truncated]");
                }
            }
            causeCount++;
        }
        return sb.toString();
    }

    /**
     * 获取异常的堆栈追踪字符串
     */
    public static String getStackTraceString(Throwable throwable) {
        ChangeQuickRedirect changeQuickRedirect = ErrorMessageUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, 8847963)) {
            return (String) PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, 8847963);
        }
        // Writes the JDK's full printStackTrace format, including causes and suppressed
        // exceptions, with no size cap.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * 通用字符串截取方法
     * @param original 原始字符串
     * @param suffix 超过限制时添加的后缀
     * @return 处理后的字符串
     */
    public static String truncateString(String original, String suffix) {
        Object[] args = {original, suffix};
        ChangeQuickRedirect changeQuickRedirect = ErrorMessageUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 434895)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 434895);
        }

        // When J() is false, input of any size is returned unchanged.
        if (!MSCHornRollbackConfig.J()) {
            return original;//降级为原来逻辑
        }

        if (original == null || original.isEmpty()) {
            return original;
        }

        //检查字符串大小
        int byteSize = original.getBytes().length;
        if (byteSize <= 512000) {
            return original; //不超过限制
        }

        //截取前512000字节
        String truncated = new String(original.getBytes(), 0, 512000, StandardCharsets.UTF_8);

        // 添加后缀
        return truncated + (TextUtils.isEmpty(suffix) ? "" : suffix);
    }

    /**
     * 获取限制大小的堆栈信息
     */
    public static String getLimitedStackTrace(Throwable throwable) {
        Object[] args = new Object[]{throwable};
        ChangeQuickRedirect changeQuickRedirect = ErrorMessageUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10803259)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10803259);
        }

        return buildTruncatedTrace(throwable, 5, 10);//最多5层因果链，每层10行堆栈
    }
}
