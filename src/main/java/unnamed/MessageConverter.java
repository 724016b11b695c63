package unnamed;

/**
 * Binds Converter's type parameters to Request2 and RequestResult; declares nothing else.
 */
public interface MessageConverter extends Converter<Request2, RequestResult> {
    
}
