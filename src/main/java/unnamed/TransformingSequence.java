/*
 * Lazily mapped sequence: each iterator pulls elements from the source and applies the transformer
 * only inside next(). Every iterator() call starts a new pass over the source, and the transformer
 * runs again for each element. flatMap hands the same source and transformer to FlatteningSequence
 * together with the iterator-producing function. The static accessors let the inner iterator read
 * the private fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.FlatteningSequence;
import kotlin.sequences.Sequence;

public final class TransformingSequence<T, R> implements Sequence<R> {
	private final Sequence<T> sequence;
	private final Function1<T, R> transformer;

	public TransformingSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer) {
		Intrinsics.checkNotNullParameter(sequence, "sequence");
		Intrinsics.checkNotNullParameter(transformer, "transformer");
		// The casts drop the wildcards so the fields have exact types; elements are only read from
		// the sequence and only passed into the transformer.
		this.sequence = (Sequence<T>) sequence;
		this.transformer = (Function1<T, R>) transformer;
	}

	public static final Sequence getSequence(TransformingSequence transformingSequence) {
		return transformingSequence.sequence;
	}

	public static final Function1 getTransformer(TransformingSequence transformingSequence) {
		return transformingSequence.transformer;
	}

	public final <E> Sequence<E> flatMap(Function1<? super R, ? extends Iterator<? extends E>> iterator) {
		Intrinsics.checkNotNullParameter(iterator, "iterator");
		return new FlatteningSequence(this.sequence, this.transformer, iterator);
	}

	@Override
	public Iterator<R> iterator() {
		final class TransformingIterator implements Iterator<R>, kotlin.jvm.internal.markers.KMappedMarker {
			private final Iterator<T> sourceIterator;

			TransformingIterator() {
				// Each iterator opens its own source iterator, so two iterators over this sequence
				// advance independently.
				this.sourceIterator = TransformingSequence.getSequence(TransformingSequence.this).iterator();
			}

			@Override // java.util.Iterator
			public boolean hasNext() {
				// hasNext follows the source directly, so the mapped sequence has exactly as many
				// elements as the source.
				return this.sourceIterator.hasNext();
			}

			public void remove() {
				// remove always throws, so the iterator is read-only.
				throw new UnsupportedOperationException("Operation is not supported for read-only collection");
			}

			@Override // java.util.Iterator
			public R next() {
				// Results are not cached; a second pass over the sequence calls the transformer
				// again for every element.
				return (R) TransformingSequence.getTransformer(TransformingSequence.this).invoke(this.sourceIterator.next());
			}
		}
		return new TransformingIterator();
	}
}
