package unnamed;

/**
 * A value type: equals and hashCode both use id and pool, so two instances with equal fields are
 * interchangeable as map keys.
 */
public final class PoolAction {
    @l00("id")
    private final String id;
    @l00("pool")
    private final Pool pool;

    public PoolAction(String id, Pool pool) {
        yn0.e(id, "id");
        yn0.e(pool, "pool");
        this.id = id;
        this.pool = pool;
    }

    public final String getId() {
        return this.id;
    }

    public final Pool getPool() {
        return this.pool;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PoolAction) {
                PoolAction other = (PoolAction) o;
                if (yn0.a(id, other.id) && yn0.a(pool, other.pool)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        // Computes 31 * hash(id) + hash(pool) to match equals. A null field counts as 0.
        int result = (id != null ? id.hashCode() : 0) * 31;
        Pool pool = this.pool;
        return result + (pool != null ? pool.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PoolAction(id=" + id + ", pool=" + pool + ")";
    }
}
