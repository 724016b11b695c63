package unnamed;

/**
 * The JS engine service of a runtime's pages, as modules look it up.
 */
public interface IJSEngineService {
}
