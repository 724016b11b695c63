package unnamed;

/**
 * 录音计时ActionListener
 */
public interface RecordProgressListener extends ActionListener {

    /**
     * @param progressMs 已录音时常(ms)
     */
    public void onRecordProgress(long progressMs);
}
