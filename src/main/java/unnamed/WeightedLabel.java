/*
 * Supplies a float weight along with a title and a subtitle.
 */
package unnamed;

public interface WeightedLabel {

    /**
     * 获取当前权重
     * @return 当前权重
     */
    float getWeight();

    String getTitle();
    
    String getSubtitle();
}
