package unnamed

/**
 * The style a LoadingConfig gives its loading views; subclasses set their own.
 */
open class LoadingViewFactory2
