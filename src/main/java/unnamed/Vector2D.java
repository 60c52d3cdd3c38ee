/*
 * Mutable pair of float coordinates: add, scale and divide change the vector in place, while
 * create and copy$default return new vectors. Equality and hashing compare the two floats bit-wise
 * through Float.compare and floatToIntBits.
 */
package unnamed;

/**
 * A simple class that represents a 2D vector.
 */
public final class Vector2D {
    private float x, y;

    public Vector2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Each set bit in mask replaces an argument with 0. Bit 1 zeroes x and bit 2 zeroes y, so mask
     * 3 gives (0, 0).
     */
    public Vector2D(float x, float y, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0.0F : x, (mask & 2) != 0 ? 0.0F : y);
    }

    public final void add(Vector2D v) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(v, "v");
        this.x += v.x;
        this.y += v.y;
    }

    public final void divide(float s) {
        // Division follows float rules, so s = 0 gives Infinity, or NaN for a coordinate that is
        // itself zero.
        this.x /= s;
        this.y /= s;
    }

    public final void scale(float s) {
        this.x *= s;
        this.y *= s;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final Vector2D create(float x, float y) {
        return new Vector2D(x, y);
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof Vector2D) {
                Vector2D vector2D = (Vector2D) object;
                // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0,
                // which matches floatToIntBits in hashCode.
                if (Float.compare(this.x, vector2D.x) == 0 && Float.compare(this.y, vector2D.y) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (Float.floatToIntBits(this.x) * 31) + Float.floatToIntBits(this.y);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Vector(x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(')');
        return sb.toString();
    }

    public Vector2D() {
        this(0.0f, 0.0f, 3, null);
    }

    /**
     * A set mask bit keeps the source's coordinate, so mask 2 with x = 5 on (1, 2) returns (5, 2).
     */
    public static Vector2D copy$default(Vector2D vector2D, float x, float y, int mask, Object unused) {
        if ((mask & 1) != 0) {
            x = vector2D.x;
        }
        if ((mask & 2) != 0) {
            y = vector2D.y;
        }
        return vector2D.create(x, y);
    }
}
