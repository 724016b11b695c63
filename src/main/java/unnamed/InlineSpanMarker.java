package unnamed;

/**
 * Marks the spans a text node lays into its text itself (fonts, letter spacing, shadows, inline
 * offsets and line heights), as distinct from spans that come with the text.
 */
public interface InlineSpanMarker {
}
