package unnamed;

/**
 * The retired remote configuration service that mapi providers once handed out; nothing reads it
 * any more, and providers answer none.
 */
@Deprecated
public interface ConfigService {
}
