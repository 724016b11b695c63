package unnamed;

public interface ResultCallback16 {
    /**
     * Called with the resulting album section.
     */
    void onResult(AlbumSection albumSection);
}
