/*
 * Immutable value pairing a non-null digit string with its radix, with equality, hashing and
 * toString covering both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class NumberWithRadix {
	private final String number;
	private final int radix;

	public NumberWithRadix(String number, int radix) {
		Intrinsics.checkNotNullParameter(number, "number");
		this.number = number;
		this.radix = radix;
	}

	public final String getNumber() {
		return this.number;
	}

	public final int getRadix() {
		return this.radix;
	}

	public boolean equals(Object obj) {
		// The same instance is equal at once. Otherwise both the text and the radix must match, so
		// "10" in radix 2 and "10" in radix 16 differ.
		if (this != obj) {
			if (obj instanceof NumberWithRadix) {
				NumberWithRadix numberWithRadix = (NumberWithRadix) obj;
				if (Intrinsics.areEqual(this.number, numberWithRadix.number) && this.radix == numberWithRadix.radix) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	public int hashCode() {
		String str = this.number;
		// For example, number "a" (hash 97) with radix 16 gives 97 * 31 + 16 = 3023.
		return ((str != null ? str.hashCode() : 0) * 31) + this.radix;
	}

	public String toString() {
		return "NumberWithRadix(number=" + this.number + ", radix=" + this.radix + ")";
	}
}
