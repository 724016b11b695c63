/*
 * Abstract share provider that supplies the fixed business name "biz_share"; subclasses implement
 * the rest.
 */
package unnamed;

public abstract class BaseShare implements ShareProvider {

    @Override
    public String getBizName() {
        return "biz_share";
    }
}
