/*
 * Turns the current JSON value into a char array. A string token (4) gives its own characters, and
 * a number token (2) gives the characters of its toString. Any other value is parsed in full,
 * written back as JSON text and then split into chars, while a null value stays null.
 */
package unnamed;

import java.lang.reflect.Type;

public class CharArrayDeserializer implements Deserializer2 {
    public static final CharArrayDeserializer instance = new CharArrayDeserializer();

    public static < T > T parseCharArray( JsonParser2 parser ) {
        JsonLexer lexer = parser.getLexer();
        if ( lexer.token() == 4 ) {
            String val = lexer.stringValue();
            lexer.nextToken( 16 );
            return ( T )val.toCharArray();
        }
        if ( lexer.token() == 2 ) {
            Number val = lexer.numberValue();
            lexer.nextToken( 16 );
            return ( T )val.toString().toCharArray();
        }
        Object obj = parser.parse();
        if ( obj == null ) {
            return null;
        }
        String val = JsonCodec.toJSONString( obj );
        return ( T )val.toCharArray();
    }

    @Override
    public < T > T deserialize( JsonParser2 parser, Type type, Object fieldName ) {
        return parseCharArray( parser );
    }

    @Override
    public int getVersion() {
        return 4;
    }
}
