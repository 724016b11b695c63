/*
 * Encodes PCM audio into an AAC file through AacFrameEncoder, either from a PCM file or from
 * zero-filled buffers. Both methods make sure the target file exists, open a FileOutputStream on
 * it, feed the encoder chunks of at most 4096 bytes and write each encoded result straight to the
 * output, then flush. Failures are logged through Logger16 and reported as false. The finally
 * blocks close the streams and release the encoder on every path, success included. Each public
 * method first asks PatchProxy whether to dispatch the call elsewhere and, if so, returns that
 * result instead of running its body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class AacEncodeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4722628817898544990L);
    }

    public static boolean encodePcmFileToAac(String pcmPath , String aacPath){
        if (PatchProxy.isSupport(new Object[]{pcmPath, aacPath}, null, changeQuickRedirect, 6559706)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{pcmPath, aacPath}, null, changeQuickRedirect, 6559706)).booleanValue();
        }
        File file = new File(pcmPath);
        File destFile = new File(aacPath);
        // If createNewFile fails, only the stack trace is printed and the method goes on; the
        // FileOutputStream opened below then creates the file itself or throws, which lands in the
        // catch blocks.
        if(!destFile.exists()) {
            try {
                destFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        AacFrameEncoder aacEncoder = new AacFrameEncoder();

        FileInputStream fis = null;
        FileOutputStream fos = null;
        byte[] data = new byte[4096];
        try {
            int read = 0;

            fis = new FileInputStream(file);
            fos = new FileOutputStream(destFile);
            // read may return fewer than 4096 bytes at any point, not only at end of file, so a
            // short read is trimmed with Arrays.copyOf and the encoder never sees leftover bytes
            // from the previous chunk; a full read passes the reused buffer itself.
            while(-1 != (read = fis.read(data))) {
                byte[] encode = aacEncoder.encode(read == data.length ? data : Arrays.copyOf(data, read));
                new StringBuilder().append("read size=").append(read).append(" result size=").append(encode.length);
                fos.write(encode);
            }
            fos.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger16.getInstance().logError(AacEncodeUtils.class, "encodeAacFromPcm", "errorMsg=" + ThrowableUtils.getStackTraceString(e));
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            Logger16.getInstance().logError(AacEncodeUtils.class, "encodeAacFromPcm", "errorMsg=" + ThrowableUtils.getStackTraceString(e));
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Logger16.getInstance().logError(AacEncodeUtils.class, "encodeAacFromPcm", "errorMsg=" + ThrowableUtils.getStackTraceString(e));
            return false;
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Release runs after the streams are closed, also after a successful return, so the
            // encoder is never used past this method.
            aacEncoder.release();
        }
    }

    public static boolean encodeEmptyAacFile(String aacPath , long duration){
        if (PatchProxy.isSupport(new Object[]{aacPath, new Long(duration)}, null, changeQuickRedirect, 6937312)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{aacPath, new Long(duration)}, null, changeQuickRedirect, 6937312)).booleanValue();
        }
        File destFile = new File(aacPath);
        if(!destFile.exists()) {
            try {
                destFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        AacFrameEncoder aacEncoder = new AacFrameEncoder();

        FileOutputStream fos = null;
        byte[] data = new byte[4096];
        try {
            fos = new FileOutputStream(destFile);
            // The do-while runs the encode and write at least once, even when duration is zero.
            do{
                // duration is counted as bytes of zero input: each pass encodes 4096 zero bytes,
                // and the last pass shrinks the buffer to what remains. For 10000 the passes
                // encode 4096, 4096 and 1808 bytes; for 0 one pass encodes an empty array; a
                // negative value gives a negative array size, which throws and makes the method
                // return false.
                if(duration < 4096) data = new byte[(int)(duration)];
                byte[] encode = aacEncoder.encode(data);
                new StringBuilder().append("read size=").append(0).append(" result size=").append(encode.length);
                fos.write(encode);
                duration = duration - 4096;
            }while (duration > 0);
            fos.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger16.getInstance().logError(AacEncodeUtils.class, "encodeEmptyAacFile", "errorMsg=" + ThrowableUtils.getStackTraceString(e));
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            Logger16.getInstance().logError(AacEncodeUtils.class, "encodeEmptyAacFile", "errorMsg=" + ThrowableUtils.getStackTraceString(e));
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Logger16.getInstance().logError(AacEncodeUtils.class, "encodeEmptyAacFile", "errorMsg=" + ThrowableUtils.getStackTraceString(e));
            return false;
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            aacEncoder.release();
        }
    }
}
