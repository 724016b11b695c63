package kotlin.text

/**
 * A read-only collection of [g] elements.
 */
public interface h : kotlin.Collection<kotlin.text.g>
