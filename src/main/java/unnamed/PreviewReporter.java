package unnamed;

/**
 * Receives the statistics of a template preview (TemplateVideoPreviewView) once its playback ends
 * or fails.
 */
public interface PreviewReporter {
    void onResult(VideoTemplateStats stats);
}
