package unnamed;

import java.util.Map;

/**
 * Supplies the current page's details to an ANR report: the business that owns the page and the
 * key-value pairs to attach.
 */
public interface AnrInfoProvider {
    Map<String, String> provideAnrInfo();

    String bizName();
}
