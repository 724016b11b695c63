package unnamed;

/**
 * The data a named result carries to a ResultCallback18 (may be absent: callers pass null).
 */
public class ResultData2 {
}
