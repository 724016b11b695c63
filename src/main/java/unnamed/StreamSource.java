package unnamed;

public interface StreamSource {

    /**
     * Returns the stream's view filter, which takes over the stream cell's view.
     */
    ViewFilter getStreamInfo();

    boolean hasStream(int streamId);

}
