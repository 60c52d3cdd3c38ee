package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.r;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A time interval, stored in milliseconds, with its session, activity, data sets and bucket type.
 */
public class Bucket extends AbstractSafeParcelable implements ReflectedParcelable {

  /** Creator for {@link Parcelable}. */
  @RecentlyNonNull
  public static final Parcelable.Creator<Bucket> CREATOR = new p();

  private final long h;
  private final long i;
  private final Session j;
  private final int k;
  private final List<DataSet> l;
  private final int m;

  Bucket(
      long startTime,
      long endTime,
      Session session,
      int activity,
      List<DataSet> dataSets,
      int bucketType) {
    this.h = startTime;
    this.i = endTime;
    this.j = session;
    this.k = activity;
    // The list is stored as given, without a copy.
    this.l = dataSets;
    this.m = bucketType;
  }

  public Bucket(@RecentlyNonNull RawBucket rawBucket, @RecentlyNonNull List<DataSource> dataSources) {
    this.h = rawBucket.h;
    this.i = rawBucket.i;
    this.j = rawBucket.j;
    this.k = rawBucket.k;
    Collection<RawDataSet> rawDataSets = rawBucket.l;
    // Each raw data set is converted against the same dataSources list, keeping the original
    // order.
    List<DataSet> convertedDataSets = new ArrayList<>(rawDataSets.size());
    for (RawDataSet rawSet : rawDataSets) {
      convertedDataSets.add(new DataSet(rawSet, dataSources));
    }
    this.l = convertedDataSets;
    this.m = rawBucket.m;
  }

  /** Returns name of the bucket type. */
  @RecentlyNonNull
  public static String B0(int bucketType) {
    // Values outside 0 to 5 map to "bug" instead of throwing.
    switch (bucketType) {
      case 0:
        return "none";
      case 1:
        return "time";
      case 2:
        return "session";
      case 3:
        return "type";
      case 4:
        return "segment";
      case 5:
        return "intervals";
      default:
        return "bug";
    }
  }

  /** Returns the start time, kept in milliseconds, converted to {@code timeUnit}. */
  public long A0(@RecentlyNonNull TimeUnit timeUnit) {
    // Conversion to a coarser unit truncates, so 1999 ms becomes 1 second.
    return timeUnit.convert(h, TimeUnit.MILLISECONDS);
  }

  /** Compares start time, end time, activity and bucket type, ignoring the data sets. */
  public final boolean C0(@RecentlyNonNull Bucket other) {
    return this.h == other.h
        && this.i == other.i
        && this.k == other.k
        && this.m == other.m;
  }

  /** Returns the type of activity associated with the bucket. */
  public final int D0() {
    return this.k;
  }

  /**
   * Checks whether the two buckets are the same.
   *
   * @param rhs the object to check against this one
   * @return {@code true} when the buckets are the same, {@code false} otherwise
   */
  @Override
  public boolean equals(Object rhs) {
    if (rhs == this) {
      return true;
    }
    if (!(rhs instanceof Bucket)) {
      return false;
    }
    Bucket other = (Bucket) rhs;
    // The session is not compared, so buckets that differ only in session are equal.
    return this.h == other.h
        && this.i == other.i
        && this.k == other.k
        && r.a(this.l, other.l)
        && this.m == other.m;
  }

  @Override
  public int hashCode() {
    // Data sets are left out of the hash, and equal buckets still hash alike because they share
    // these four fields.
    return r.b(h, i, k, m);
  }

  /** Returns the string representation of the bucket. */
  @RecentlyNonNull
  @Override
  public String toString() {
    r.a helper = r.c(this);
    helper.a("startTime", h);
    helper.a("endTime", i);
    helper.a("activity", k);
    helper.a("dataSets", l);
    // The type is printed by name, so 2 prints as session.
    helper.a("bucketType", B0(m));
    return helper.toString();
  }

  public int w0() {
    return this.m;
  }

  @Override
  public void writeToParcel(@RecentlyNonNull Parcel dest, int flags) {
    int header = b.a(dest);
    // Field ids 1 to 6 form the parcel layout and must match what the CREATOR reads.
    b.r(dest, 1, this.h);
    b.r(dest, 2, this.i);
    b.v(dest, 3, z0(), flags, false);
    b.m(dest, 4, this.k);
    b.A(dest, 5, x0(), false);
    b.m(dest, 6, w0());
    b.b(dest, header);
  }

  /** Gets the data sets contained in this bucket. */
  @RecentlyNonNull
  public List<DataSet> x0() {
    return this.l;
  }

  /** Returns the end time, kept in milliseconds, converted to {@code timeUnit}. */
  public long y0(@RecentlyNonNull TimeUnit timeUnit) {
    // Like A0, this truncates toward zero, so 59999 ms becomes 0 minutes.
    return timeUnit.convert(i, TimeUnit.MILLISECONDS);
  }

  /** Gets the {@link Session} contained in this bucket if it exists or {@code null} otherwise. */
  @RecentlyNullable
  public Session z0() {
    return j;
  }
}
