package unnamed;

/**
 * The running voice diagnosis (VoiceDiagnosisActivity): once a run ends, finish() takes down the
 * float window that the phone-setting tasks put up.
 */
public class DiagnosisSession {

    private static final DiagnosisSession INSTANCE = new DiagnosisSession();

    public static DiagnosisSession getInstance() {
        return INSTANCE;
    }

    public void finish() {
        FloatWindowManager.getInstance().hide();
    }
}
