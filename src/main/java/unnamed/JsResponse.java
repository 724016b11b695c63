package unnamed;

/**
 * The response a JS call produced, as ExecutionCallback is handed it with the call's name.
 */
public class JsResponse {
}
