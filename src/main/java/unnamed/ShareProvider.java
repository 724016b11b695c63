package unnamed;

/**
 * Names a share result for reporting: the business it is filed under and the action key its
 * cancel/fail/success events are built from.
 */
public interface ShareProvider {

    String getBizName();

    String getActionName();
}
