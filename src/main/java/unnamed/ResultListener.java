package unnamed;

/**
 * Listener that receives a result.
 */
public interface ResultListener<TResult> {

  /**
   * Called with the result.
   *
   * @param result The result.
   */
  void onResult(TResult result);
}
