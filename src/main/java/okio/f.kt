package okio

/** The obfuscated name under which these interfaces know okio's Buffer. */
typealias f = Buffer
