/*
 * A DelegateSource that can also hand out its Delegate through getDelegate.
 */
package unnamed;

public interface DelegateProvider extends DelegateSource
{
    Delegate getDelegate();
}
