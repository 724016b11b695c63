/*
 * Outcome of a media processing step: a numeric code with a message, plus the source and output
 * paths, whether video and audio tracks are present, the output MediaFormat, and start and end
 * times. The static constants give the known codes, 200 for success and negative values for
 * failures. Equality and hashing use only the code.
 */
package unnamed;

import android.media.MediaFormat;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProcessResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5590968992620812991L);
    }

    /**
     * Each constant is one shared instance, so fields set on it through the setters are visible
     * wherever it is used.
     */
    public static final ProcessResult SUCCESS = new ProcessResult(200, "操作成功");
    public static final ProcessResult SOURCE_NOT_FOUND = new ProcessResult(-10002, "源文件不存在");
    public static final ProcessResult BGM_NOT_FOUND = new ProcessResult(-10003, "BGM文件不存在");
    public static final ProcessResult BGM_PROCESS_FAILED = new ProcessResult(-10005, "BGM处理失败");
    public static final ProcessResult CREATE_TARGET_FAILED = new ProcessResult(-10006, "创建目标文件失败");
    public static final ProcessResult TRANSCODE_FAILED = new ProcessResult(-10008, "视频转码失败");
    public static final ProcessResult PERMISSION_CHECK_FAILED = new ProcessResult(-10099, "权限检查失败");

    public int code;
    public String message;
    public String sourcePath;
    public String outputPath;
    public boolean hasVideo;
    public boolean hasAudio;
    public MediaFormat outputFormat;
    public long startTime;
    public long endTime;

    public ProcessResult(int code, String message) {
        Object[] args = {code, message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4134415)) {
            PatchProxy.accessDispatch(args, this, redirect, 4134415);
            return;
        }
        // Both times start at -1 until setStartTime or setEndTime stores a value.
        startTime = -1L;
        endTime = -1L;
        this.code = code;
        this.message = message;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        Object[] args = {obj};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A registered redirect that reports support answers instead of the comparison below.
        if (PatchProxy.isSupport(args, this, redirect, 6132484)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 6132484);
        }
        // Only the code is compared, so new ProcessResult(200, "x") equals SUCCESS despite a
        // different message or paths.
        if (this == obj) {
            return true;
        } else if (obj instanceof ProcessResult) {
            return code == ((ProcessResult) obj).getCode();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Using the code as the hash keeps hashCode consistent with equals, so results work as
        // HashMap keys by code.
        return code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setEndTime(long endTime) {
        // Like the constructor and equals, this setter can be taken over by a registered redirect,
        // in which case the field is not assigned here.
        Object[] args = {endTime};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11517662)) {
            PatchProxy.accessDispatch(args, this, redirect, 11517662);
            return;
        }
        this.endTime = endTime;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public void setOutputFormat(MediaFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    public void setStartTime(long startTime) {
        Object[] args = {startTime};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5123521)) {
            PatchProxy.accessDispatch(args, this, redirect, 5123521);
            return;
        }
        this.startTime = startTime;
    }
}
