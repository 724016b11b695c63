/*
 * Holds settings for writing CSV output, with fixed defaults set by the constructor. Only the
 * charset can be changed afterwards; the other values are read through getters.
 */
package unnamed;

public class CsvWriterOptions implements Cloneable {
    private char quoteChar;
    private boolean useHeader;
    private boolean skipEmptyLines;
    private boolean alwaysQuote;
    private boolean quoteAll;
    private String nullValue;
    private String charset;
    private String lineSeparator;
    private boolean strictMode;
    private boolean skipErrors;
    private boolean firstRowHeader;
    private int maxColumns;
    private boolean trimLeading;

    /**
     * Defaults: header on, UTF-8 charset, "\n" as line separator and a double quote as quote
     * character. nullValue starts as null, maxColumns as 0, and every other flag as false.
     */
    public CsvWriterOptions() {
        this.trimLeading = false;
        this.useHeader = true;
        this.charset = "UTF-8";
        this.quoteAll = false;
        this.nullValue = null;
        this.alwaysQuote = false;
        this.skipEmptyLines = false;
        this.lineSeparator = "\n";
        this.strictMode = false;
        this.skipErrors = false;
        this.firstRowHeader = false;
        this.maxColumns = 0;
        this.quoteChar = '\"';
    }

    public char getQuoteChar() {
        return this.quoteChar;
    }

    public String getCharset() {
        return this.charset;
    }

    public String getNullValue() {
        return this.nullValue;
    }

    public String getLineSeparator() {
        return this.lineSeparator;
    }

    public boolean isAlwaysQuote() {
        return this.alwaysQuote;
    }

    public boolean isUseHeader() {
        return this.useHeader;
    }

    public boolean isSkipEmptyLines() {
        return this.skipEmptyLines;
    }

    public boolean isQuoteAll() {
        return this.quoteAll;
    }

    public boolean isSkipErrors() {
        return this.skipErrors;
    }

    public boolean isFirstRowHeader() {
        return this.firstRowHeader;
    }

    public boolean isStrictMode() {
        return this.strictMode;
    }

    /**
     * A null argument leaves the previous value in place, so setCharset(null) on a new instance
     * keeps "UTF-8" and the charset never becomes null.
     */
    public void setCharset(String s) {
        if (s != null) {
            this.charset = s;
        }

    }
}
