/*
 * Lazily drops the first count elements of a source sequence. Nothing is consumed when the
 * sequence is built; each iterator pulls and discards elements on its first hasNext or next call.
 * Chained skip calls fold into one SkippingSequence over the original source while the summed
 * count still fits in an int.
 */
package unnamed;

import java.util.Iterator;

public final class SkippingSequence<T> implements LazySequence<T>, SkippableSequence<T> {
  private final int count;
  
  private final LazySequence<T> source;
  
  public SkippingSequence(LazySequence<? extends T> sequence, int count) {
    ParamChecks.checkNotNullParam(sequence, "sequence");
    this.source = (LazySequence<T>)sequence;
    this.count = count;
    // Rejects a negative count with IllegalArgumentException; zero is allowed and yields every
    // source element.
    boolean valid = false;
    if (count >= 0)
      valid = true; 
    if (valid)
      return; 
    StringBuilder builder = new StringBuilder();
    builder.append("count must be non-negative, but was ");
    builder.append(count);
    builder.append('.');
    String message = builder.toString();
    throw new IllegalArgumentException(message.toString());
  }

  public static final int getCount(SkippingSequence sequence) {
    return sequence.count;
  }

  public static final LazySequence getSource(SkippingSequence sequence) {
    return sequence.source;
  }

  @Override
  public LazySequence<T> skip(int n) {
    // For example, count 3 and skip(2) give total 5, so one SkippingSequence over source skips 5.
    // With count Integer.MAX_VALUE and n 1 the sum wraps to a negative value.
    int total = count + n;
    // On int overflow wrap this sequence instead of merging the counts
    return total < 0 ? new SkippingSequence<>(this, n) : new SkippingSequence<>(source, total);
  }

  @Override
  public Iterator<T> iterator() {
    return new SkippingIterator(this);
  }
  
  /**
   * Each iterator keeps its own source iterator and countdown, so several iterations over the same
   * sequence do not interfere.
   */
  public final class SkippingIterator implements Iterator<T>, Container {
    private final Iterator<T> iterator;
    
    private int remaining;
    
    SkippingIterator(SkippingSequence sequence) {
      this.iterator = SkippingSequence.getSource(sequence).iterator();
      this.remaining = SkippingSequence.getCount(sequence);
    }
    
    /**
     * Stops early when the source runs out, so a source shorter than count just yields no elements
     * and leaves remaining above zero.
     */
    private final void skipRemaining() {
      while (this.remaining > 0 && this.iterator.hasNext()) {
        this.iterator.next();
        this.remaining--;
      } 
    }
    
    @Override
    public boolean hasNext() {
      skipRemaining();
      return this.iterator.hasNext();
    }
    
    @Override
    public T next() {
      skipRemaining();
      return this.iterator.next();
    }
    
    @Override
    public void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
  }
}
