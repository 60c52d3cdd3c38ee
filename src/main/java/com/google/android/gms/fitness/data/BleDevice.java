/*
 * Immutable Bluetooth LE device record that can be sent in a parcel. The constructor stores the
 * profile and data-type lists as read-only views. Equality and hashing treat those lists as sets,
 * so order and repeats are ignored. writeToParcel emits address, name, profiles and data types
 * under field ids 1 to 4 through the getters.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.r;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.b;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** A Bluetooth LE device with its address, name, supported profiles and data types. */
@Deprecated
public class BleDevice extends AbstractSafeParcelable implements ReflectedParcelable {

  @RecentlyNonNull
  public static final Parcelable.Creator<BleDevice> CREATOR = new o();

  private final String h;
  private final String i;
  private final List<String> j;
  private final List<DataType> k;

  BleDevice(String address, String name, List<String> profiles, List<DataType> dataTypes) {
    this.h = address;
    this.i = name;
    // Read-only views, so callers of z0 and x0 cannot change the lists through the returned
    // objects.
    this.j = Collections.unmodifiableList(profiles);
    this.k = Collections.unmodifiableList(dataTypes);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof BleDevice)) {
      return false;
    }
    BleDevice other = (BleDevice) o;
    // Because the lists are compared as HashSets, profiles [a, b] equal [b, a, a]. The name and
    // address are dereferenced directly, so both are expected to be non-null.
    return i.equals(other.i)
        && h.equals(other.h)
        && new HashSet<>(j).equals(new HashSet<>(other.j))
        && new HashSet<>(k).equals(new HashSet<>(other.k));
  }

  @Override
  public int hashCode() {
    // Hashes the same set forms that equals compares, so devices that differ only in list order
    // still get equal hashes.
    return r.b(i, h, new HashSet<>(j), new HashSet<>(k));
  }

  @Override
  @RecentlyNonNull
  public String toString() {
    r.a helper = r.c(this);
    helper.a("name", i);
    helper.a("address", h);
    helper.a("dataTypes", k);
    helper.a("supportedProfiles", j);
    return helper.toString();
  }

  @RecentlyNonNull
  public String w0() {
    return this.h;
  }

  @Override
  public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
    // The header position from b.a is passed to b.b after the last field, so every field write
    // must sit between these two calls.
    int header = b.a(parcel);
    b.w(parcel, 1, w0(), false);
    b.w(parcel, 2, y0(), false);
    b.y(parcel, 3, z0(), false);
    b.A(parcel, 4, x0(), false);
    b.b(parcel, header);
  }

  @RecentlyNonNull
  public List<DataType> x0() {
    return this.k;
  }

  @RecentlyNonNull
  public String y0() {
    return this.i;
  }

  @RecentlyNonNull
  public List<String> z0() {
    return this.j;
  }
}
