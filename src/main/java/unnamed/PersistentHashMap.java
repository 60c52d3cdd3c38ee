/*
 * Immutable hash map: each put returns a new map that shares the old buckets, and the receiver
 * never changes. Entries live in ConsStack chains of KeyValue, stored in a PersistentVector
 * indexed by the key's full hashCode. Keys with equal hashes share one chain and are told apart
 * with equals. empty hands out one shared instance.
 */
package unnamed;

public final class PersistentHashMap<K, V> {
    private static final PersistentHashMap<Object, Object> EMPTY = new PersistentHashMap<>(PersistentVector.empty(), 0);
    private final PersistentVector<ConsStack<KeyValue<K, V>>> buckets;
    private final int size;

    private PersistentHashMap(PersistentVector<ConsStack<KeyValue<K, V>>> persistentVector, int i) {
        this.buckets = persistentVector;
        this.size = i;
    }

    private static void $$$reportNull$$$0(int i) {
        String format = String.format("@NotNull method %s.%s must not return null", "kotlin/reflect/jvm/internal/pcollections/HashPMap", i != 1 ? "empty" : "minus");
        throw new IllegalStateException(format);
    }

    public static <K, V> PersistentHashMap<K, V> empty() {
        PersistentHashMap persistentHashMap = EMPTY;
        if (persistentHashMap != null) {
            return persistentHashMap;
        }
        $$$reportNull$$$0(0);
        throw null;
    }

    private ConsStack<KeyValue<K, V>> bucketAt(int i) {
        ConsStack<KeyValue<K, V>> bucket = this.buckets.get(i);
        // A slot never set reads as an empty chain, so get and put need no null check.
        return bucket == null ? ConsStack.empty() : bucket;
    }

    /**
     * Returns the 0-based position of the first entry whose key equals obj, or -1. That position
     * is what removeAt takes.
     */
    private static <K, V> int indexOfKey(ConsStack<KeyValue<K, V>> bucket, Object obj) {
        int i = 0;
        while (bucket != null && bucket.size() > 0) {
            if (bucket.first.key.equals(obj)) {
                return i;
            }
            bucket = bucket.rest;
            i++;
        }
        return -1;
    }

    public V get(Object obj) {
        // The key must be non-null, since hashCode is called on it. A missing key and a key mapped
        // to null both return null.
        for (ConsStack<KeyValue<K, V>> bucketAt = bucketAt(obj.hashCode()); bucketAt != null && bucketAt.size() > 0; bucketAt = bucketAt.rest) {
            KeyValue<K, V> entry = bucketAt.first;
            if (entry.key.equals(obj)) {
                return entry.value;
            }
        }
        return null;
    }

    public PersistentHashMap<K, V> put(K k, V v) {
        ConsStack<KeyValue<K, V>> bucketAt = bucketAt(k.hashCode());
        int size2 = bucketAt.size();
        int indexOfKey = indexOfKey(bucketAt, k);
        // Removing the old entry first keeps one entry per key, and the new pair goes to the front
        // of the chain.
        if (indexOfKey != -1) {
            bucketAt = bucketAt.removeAt(indexOfKey);
        }
        ConsStack<KeyValue<K, V>> updated = bucketAt.push(new KeyValue<>(k, v));
        // Size changes by how much the chain grew. A 2-entry chain already holding k goes 2→1→2,
        // so size stays the same. A new key makes it 3 and adds one.
        return new PersistentHashMap<>(this.buckets.put(k.hashCode(), updated), (this.size - size2) + updated.size());
    }
}
