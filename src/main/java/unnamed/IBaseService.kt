package unnamed

/**
 * Marker for the merchant services that ServiceLocator2 resolves by name (skin, horn, setting):
 * each is an interface extending this one, with its implementation found by MetaServiceLoader.
 */
interface IBaseService
