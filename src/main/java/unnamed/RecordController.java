package unnamed;

/**
 * What the UGC camera page asks of its camera preview (VideoRecordFragment): record a video, take a
 * photo, record a live photo (a photo with its short video), and switch between the cameras.
 */
public interface RecordController {

    /** Opens the camera and its preview, before anything is recorded or taken. */
    void prepare();

    /** The callback told of live photos taken with takePhoto while the page is in live-photo mode. */
    void setRecordCallback(RecordCallback callback);

    void startRecording();

    void stopRecord();

    void switchCamera();

    void takePhoto();

    void recordLivePhoto(RecordCallback callback);

    /**
     * Told once how a live photo ended: the saved image and video with the video's size, or an
     * error code and message.
     */
    interface RecordCallback {
        void onLivePhotoTaken(String imagePath, String videoPath, int videoWidth, int videoHeight);

        void onLivePhotoError(int code, String message);
    }
}
