package unnamed

/**
 * One URL-monitor rule from the Horn config: its name, reported when it matches, and the strings
 * looked for in a request or response.
 */
data class UrlRule(val name: String?, val matchers: List<String>?)
