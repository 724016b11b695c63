package unnamed;

/**
 * What a host app shows on a program's load error page instead of the default: the title (value) and the subtitle
 * (key). Implementations are found through MetaServiceLoader by the program's id.
 */
public interface LoadErrorCustom {
    String getKey();

    String getValue();
}
