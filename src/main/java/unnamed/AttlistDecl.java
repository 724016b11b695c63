/*
 * Holds the parts of one DTD attribute-list declaration and renders them back as markup through
 * toString; the fields are set only by the five-argument constructor.
 */
package unnamed;

public class AttlistDecl implements Declaration {
    
    private String elementName;
    
    private String attributeName;
    
    private String attributeType;
    
    private String defaultValue;
    
    private String defaultDecl;

    public String toString(){
        // Parts are joined by single spaces; a null field is appended as the text "null", so an
        // instance from the no-argument constructor renders as <!ATTLIST null null null "null">.
        StringBuffer ret = new StringBuffer("<!ATTLIST ");
        ret.append(elementName);
        ret.append(" ");
        ret.append(attributeName);
        ret.append(" ");
        ret.append(attributeType);
        ret.append(" ");
        // With no keyword, e.g. (a, href, CDATA, null, x), the value is quoted alone: <!ATTLIST a
        // href CDATA "x">. Only the exact, case-sensitive #FIXED keeps the value; #IMPLIED drops
        // it.
        if(defaultDecl != null){
            ret.append(defaultDecl);
            if(defaultDecl.equals("#FIXED")){
                ret.append(" \"");
                ret.append(defaultValue);
                ret.append("\"");
            }
        } else {
            ret.append("\"");
            ret.append(defaultValue);
            ret.append("\"");
        }
        ret.append(">");
        return ret.toString();
    }
    
    public AttlistDecl(String elementName, String attributeName,
                       String attributeType, String defaultDecl,
                       String defaultValue) {
        super();
        this.elementName = elementName;
        this.attributeName = attributeName;
        this.attributeType = attributeType;
        this.defaultValue = defaultValue;
        this.defaultDecl = defaultDecl;
    }

    public AttlistDecl() {
        super();
    }
}
