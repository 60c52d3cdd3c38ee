package unnamed

/** A context element that wraps continuations; it is found in a context under [Key]. */
interface ContinuationInterceptor : ElementContext.ContextElement {
  /** Key of this element in a context. */
  companion object Key : ElementContext.ContextKey<ContinuationInterceptor>

  /** Returns a continuation that wraps the given [continuation]. */
  fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

  /** Does nothing by default. */
  fun releaseInterceptedContinuation(continuation: Continuation<*>) {}

  /** Returns this element if [key] matches it, else null. */
  @Suppress("UNCHECKED_CAST")
  override operator fun <E : ElementContext.ContextElement> get(key: ElementContext.ContextKey<E>): E? {
    // A polymorphic key matches when it is this element's key or a base of it; tryCast can still
    // return null.
    if (key is AbstractKey<*, *>) {
      return if (key.isSubKey(this.key)) key.tryCast(this) as? E else null
    }
    // A plain key matches only if it is Key itself.
    return if (Key === key) this as E else null
  }

  /** Returns an empty context if [key] matches this element, else this element. */
  override fun minusKey(key: ElementContext.ContextKey<*>): ElementContext =
    when {
      // The element is removed only when the key matches and the cast succeeds; otherwise it
      // stays.
      key is AbstractKey<*, *> ->
        if (key.isSubKey(this.key) && key.tryCast(this) != null) EmptyCoroutineContext
        else this
      Key === key -> EmptyCoroutineContext
      else -> this
    }
}
