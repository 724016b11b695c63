/*
 * Hands camera frames to a callback on a background worker through one reusable RawImage.
 * pushFrame copies the bytes into that shared image and submits the frame to the current
 * FrameWorker, which wakes on a semaphore, calls onFrame and marks the image ready again. The
 * image's readyToUse flag is the handoff: false while a frame waits or is being handled, true once
 * the buffer may be filled again, so frames pushed in between are dropped rather than queued.
 * setCallback must be called before frames are accepted; it replaces any running worker, and
 * destroy stops the worker and shuts down the executor.
 */
package unnamed;

import com.meituan.android.edfu.edfucamera.argorithm.RawImage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;

public class RawImageProcessor implements FrameProcessor {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Serves both as the worker thread's name and as the log tag in finish.
     */
    public static final String TAG = RawImageProcessor.class.getSimpleName();

    public FrameCallback callback;
    public FrameWorker worker;
    /**
     * Ownership of this buffer passes between the pushing thread and the worker only through its
     * readyToUse flag.
     */
    public RawImage rawImage;
    public ExecutorService executor;

    static {
        com.meituan.android.paladin.a.c(4668449645199202238L);
    }

    public RawImageProcessor() {
        // When a patch redirect is installed for a method, the call is forwarded to it and the
        // original body is skipped; most methods here begin with this same check.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2899934)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2899934);
            return;
        }

        rawImage = new RawImage();
        callback = null;
        worker = null;

        // The worker loop runs as a task on this executor, so its blocking wait ties up this
        // thread and not the thread calling pushFrame.
        executor = Jarvis.newSingleThreadExecutor(ThreadNames.of(TAG));
    }

    @Override
    public void setCallback(FrameCallback callback){
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 5247158)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 5247158);
            return;
        }

        // The old worker is only told to stop; it ends on its own thread and reports onDestroy to
        // its own owner, which is the previous callback.
        if(worker != null){
            this.worker.stop();
        }

        this.worker = new FrameWorker();
        this.callback = callback;
        // owner is fixed for each worker, while processFrame reads the outer callback field, so
        // frames go to the latest callback and onDestroy goes to the callback the worker was
        // created with.
        this.worker.owner = callback;
        executor.execute(worker);
    }

    @Override
    public void pushFrame(byte[] bytes, int width, int height, int stride, int orientation, int frameIndex, int format, boolean mirror){

        if (PatchProxy.isSupport(new Object[]{bytes, new Integer(width), new Integer(height), new Integer(stride), new Integer(orientation), new Integer(frameIndex), new Integer(format), new Byte(mirror? (byte)1:(byte)0)}, this, changeQuickRedirect, 145727)) {
            PatchProxy.accessDispatch(new Object[]{bytes, new Integer(width), new Integer(height), new Integer(stride), new Integer(orientation), new Integer(frameIndex), new Integer(format), new Byte(mirror? (byte)1:(byte)0)}, this, changeQuickRedirect, 145727);
            return;
        }

        // Before setCallback, frames are ignored without touching the shared image.
        if(callback == null){return;}

        // 构建 CameraFrame
        CameraFrame f = buildFrameEntry(bytes, width, height, stride, format, orientation, frameIndex, mirror);
        // f is null when the shared image is still in use or the bytes are null; the frame is then
        // dropped.
        if(f != null){
            if (worker != null) {
                worker.submitFrame(f);
            }
        }

    }

    @Override
    public void destroy(){
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6273919)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6273919);
            return;
        }

        if(worker != null){
            worker.stop();
            this.worker = null;
        }
        if (executor != null) {
            // shutdown does not interrupt the running worker; the stop call above has already
            // released its semaphore, so its loop can exit and run finish.
            executor.shutdown();
            this.executor = null;
        }
    }

    /**
     * One worker exists per setCallback call; it loops until stop, handling at most one frame per
     * permit it takes.
     */
    private class FrameWorker implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starts with zero permits, so run blocks until submitFrame or stop releases one; each of
         * those calls adds a permit.
         */
        public Semaphore semaphore;
        /**
         * Holds only the most recent submitted frame; a newer submit overwrites it before the
         * worker reads it.
         */
        public CameraFrame pendingFrame;
        /**
         * volatile so that the value written by stop on another thread is seen by the loop.
         */
        public volatile boolean stopped;
        public FrameCallback owner;

        public FrameWorker(){
            if (PatchProxy.isSupport(new Object[]{RawImageProcessor.this}, this, changeQuickRedirect, 4525733)) {
                PatchProxy.accessDispatch(new Object[]{RawImageProcessor.this}, this, changeQuickRedirect, 4525733);
                return;
            }

            pendingFrame = new CameraFrame();
            semaphore = new Semaphore(0);
            stopped = false;
        }

        public void submitFrame(CameraFrame f){
            if (PatchProxy.isSupport(new Object[]{f}, this, changeQuickRedirect, 12520497)) {
                PatchProxy.accessDispatch(new Object[]{f}, this, changeQuickRedirect, 12520497);
                return;
            }

            // The frame is stored before the permit is released, so the woken worker reads this
            // frame.
            pendingFrame = f;
            semaphore.release();
        }

        public void stop(){
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11948812)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11948812);
                return;
            }

            // The flag is set before the release, so the woken loop sees stopped and breaks
            // without processing pendingFrame.
            this.stopped = true;
            semaphore.release();
        }

        @Override
        public void run(){

            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6557457)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6557457);
                return;
            }

            CameraFrame handled = null;
            while (!stopped) {

                // 等待帧到来
                try {
                    // An interrupt is swallowed, and the loop moves on to the stopped check as if
                    // a permit had arrived.
                    semaphore.acquire();
                }catch (InterruptedException e){
                }

                // 如果 worker 结束
                if (stopped) {
                    break;
                }

                // 处理帧
                CameraFrame frame = pendingFrame;
                // Leftover permits make the loop revisit a frame it has already handled;
                // processFrame then skips the callback because readyToUse is already true.
                if (frame != null) {
                    processFrame(frame);
                    handled = frame;

                    // 回收帧
                    recycleFrame(pendingFrame);
                }
            }
            // A frame that was submitted but never handled before stop still holds the shared
            // image with readyToUse false; setting it true here lets buildRawImage accept later
            // frames.
            CameraFrame left = pendingFrame;
            if (left != null && left != handled && left.rawImage != null) {
                left.rawImage.readyToUse = true;
            }
            // finish runs on the worker thread after the loop ends, so onDestroy is called there
            // and not on the thread that called stop or destroy.
            finish();
        }

        // 完成
        private void finish(){

            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10785724)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10785724);
                return;
            }

            if (owner != null) {
                owner.onDestroy();
                Logger20.log("EdfuCore_", TAG, " process destroy");
            }
        }

        // 处理帧
        private void processFrame(CameraFrame f){

            if (PatchProxy.isSupport(new Object[]{f}, this, changeQuickRedirect, 5481995)) {
                PatchProxy.accessDispatch(new Object[]{f}, this, changeQuickRedirect, 5481995);
                return;
            }

            f.endTime = 0;

            // Setting readyToUse after onFrame hands the buffer back to pushFrame, which may
            // refill it at once, so the image is only valid for the callback during onFrame.
            if(!f.rawImage.readyToUse){
                callback.onFrame(f.rawImage, f.frameIndex);
                f.rawImage.readyToUse = true;
            }
        }

        private void recycleFrame(CameraFrame f){}

    }

    private CameraFrame buildFrameEntry(byte[] data, int width, int height, int stride, int format, int orientation, int frameIndex, boolean mirror){

        if (PatchProxy.isSupport(new Object[]{data, new Integer(width), new Integer(height), new Integer(stride), new Integer(format), new Integer(orientation), new Integer(frameIndex), new Byte(mirror? (byte)1:(byte)0)}, this, changeQuickRedirect, 9517385)) {
            return (CameraFrame) PatchProxy.accessDispatch(new Object[]{data, new Integer(width), new Integer(height), new Integer(stride), new Integer(format), new Integer(orientation), new Integer(frameIndex), new Byte(mirror? (byte)1:(byte)0)}, this, changeQuickRedirect, 9517385);
        }

        // 根据 帧数据 构建 图像
        RawImage img = buildRawImage(data, width, height, stride, format, orientation, mirror);

        // 根据 图像 构建 帧
        CameraFrame frame = createFrameEntry(img, frameIndex);
        return frame;
    }

    private CameraFrame createFrameEntry(RawImage image, int index){

        if (PatchProxy.isSupport(new Object[]{image, new Integer(index)}, this, changeQuickRedirect, 549097)) {
            return (CameraFrame) PatchProxy.accessDispatch(new Object[]{image, new Integer(index)}, this, changeQuickRedirect, 549097);
        }

        CameraFrame fr = null;
        if(image == null) return null;
        try {
            // Marking the image busy here makes buildRawImage return null for further frames until
            // the worker has delivered this one.
            image.readyToUse = false;
            fr = new CameraFrame();
            fr.rawImage = image;
            // Wall-clock milliseconds at the time the frame is wrapped.
            fr.startTime = System.currentTimeMillis();
            fr.frameIndex = index;

        }catch (Exception e) {
        }
        return fr;
    }

    private RawImage buildRawImage(byte[] data, int width, int height, int stride, int format, int orientation, boolean mirror){

        if (PatchProxy.isSupport(new Object[]{data, new Integer(width), new Integer(height), new Integer(stride), new Integer(format), new Integer(orientation), new Byte(mirror? (byte)1:(byte)0)}, this, changeQuickRedirect, 9807604)) {
            return (RawImage) PatchProxy.accessDispatch(new Object[]{data, new Integer(width), new Integer(height), new Integer(stride), new Integer(format), new Integer(orientation), new Byte(mirror? (byte)1:(byte)0)}, this, changeQuickRedirect, 9807604);
        }

        // The shared image is reused only when the worker has released it, and mTimeStamp is then
        // set to the current time; otherwise null is returned and nothing is copied.
        RawImage image = rawImage;
        if(image.readyToUse) {
            image.mTimeStamp = System.currentTimeMillis();
        }else{
            image = null;
        }

        if(image != null){
            image = fillRawImage(image, data, width, height, stride, format, orientation, mirror);
        }
        return image;
    }

    private RawImage fillRawImage(RawImage image, byte[] data, int width, int height, int stride, int format, int orientation, boolean mirror){

        if (PatchProxy.isSupport(new Object[]{image, data, new Integer(width), new Integer(height), new Integer(stride), new Integer(format), new Integer(orientation), new Byte(mirror? (byte)1:(byte)0)}, this, changeQuickRedirect, 10223854)) {
            return (RawImage) PatchProxy.accessDispatch(new Object[]{image, data, new Integer(width), new Integer(height), new Integer(stride), new Integer(format), new Integer(orientation), new Byte(mirror? (byte)1:(byte)0)}, this, changeQuickRedirect, 10223854);
        }

        // The data is discarded only when a previous size is known and differs, e.g. stored
        // 640x480 and a new 1280x720 frame; a first fill with zero dimensions or an unchanged size
        // keeps it.
        if (image.imageWidth() > 0 && image.imageHeight() > 0 && (image.imageWidth() != width || image.imageHeight() != height)) {
            image.destroyData();
        }

        // 原始数据 数据缓冲
        if(data == null){return null;}

        image.m_nOrientation = orientation;

        // The byte buffer is allocated only when absent, sized to that frame's byte count, and
        // reused afterwards.
        if(image.m_jDataObj == null){
            image.m_jDataObj = new byte[data.length];
        }

        // Copying the smaller length keeps arraycopy in bounds: with a 100-byte buffer and 150
        // input bytes only the first 100 are copied, and with 150 and 100 the buffer's last 50
        // bytes keep their earlier contents.
        int actualLen = Math.min(image.m_jDataObj.length, data.length);
        System.arraycopy(data, 0, image.m_jDataObj, 0, actualLen);

        // 分辨率
        image.m_nImgWidth = width;
        image.m_nStride = stride;
        image.m_nImgHeight = height;

        // 图像格式
        image.m_imageFormat = convertFormat(format);
        image.m_nOrientation = orientation;
        image.mMirror = mirror;

        return image;
    }

    // 17 maps to 1, 42 maps to 0, other formats pass through unchanged
    private int convertFormat(int format){

        if (PatchProxy.isSupport(new Object[]{new Integer(format)}, this, changeQuickRedirect, 10656509)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Integer(format)}, this, changeQuickRedirect, 10656509);
        }

        switch (format) {
            case 17:
                return 1;
            case 42:
                return 0;
        }
        return format;
    }

}
