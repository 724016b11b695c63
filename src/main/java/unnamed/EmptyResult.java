package unnamed;

/**
 * The data of an answer that carries none; only its success or error is read.
 */
public class EmptyResult {
}
