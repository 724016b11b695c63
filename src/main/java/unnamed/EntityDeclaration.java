/*
 * Holds the name, public id and system id of an entity declaration and renders them as declaration
 * markup in toString. Only the three-argument constructor sets the fields; the no-argument one
 * leaves all of them null.
 */
package unnamed;

public class EntityDeclaration implements Declaration{

   private String name;

   private String publicId;

   private String systemId;
   
   public EntityDeclaration(){
   }
   
   public String toString(){
   		StringBuffer sb=new StringBuffer();

                sb.append("<!ENTITY ");
                // A leading percent sign is written apart from the rest of the name, so the name
                // "%foo" renders as <!ENTITY % foo. A null name, as left by the no-argument
                // constructor, throws a NullPointerException here.
                if( this.name.startsWith( "%" ) )
                {
                   sb.append("% ");
                   sb.append((this.name).substring(1));
                }
                else
                {
                   sb.append(this.name);
                }

                // With a public id, the system id follows it without a SYSTEM keyword. With
                // neither id only the name is written, as in <!ENTITY foo>.
                if( this.publicId!=null)
                {
                        sb.append(" PUBLIC \"");
                        sb.append(this.publicId);
                        sb.append("\" ");
                        if(this.systemId!=null)
                        {
                                sb.append("\"");
                                sb.append(this.systemId);
                                sb.append("\" ");
                        }
                }
                else
                {
                     if( this.systemId!=null)
                     {
                        sb.append(" SYSTEM \"");
                        sb.append(this.systemId);
                        sb.append("\" ");
                     }
                }
   
        sb.append(">");
        return sb.toString();
   }
   
  
   public EntityDeclaration(String name,String publicId,String systemId){
        this.name = name;
        this.publicId = publicId;
        this.systemId = systemId;
        
   }
}
