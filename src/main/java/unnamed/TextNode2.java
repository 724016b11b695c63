/*
 * Tree node holding one string, which passes itself to a ModelHandler's visit method when
 * accepted.
 */
package unnamed;

public class TextNode2 extends TreeNode5 {
    private String text;

    public TextNode2(){}

    public TextNode2(String text){
        this.text = text;
    }

    @Override
    public void accept(ModelHandler vistor) {
        vistor.visit(this);
    }
}
