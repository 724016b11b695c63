/*
 * Declares paired setters and getters for a CoverUpdateObserver and a custom call-out view flag.
 */
package unnamed;

public interface CoverUpdateHost {
    public void setCoverUpdateObserver(CoverUpdateObserver observer);

    public CoverUpdateObserver getCoverUpdateObserver();

    public void setIsCustomCallOutView(boolean isCustomCallOutView);

    public boolean isCustomCallOutView();
}
