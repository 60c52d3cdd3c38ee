/*
 * Plain mutable holder pairing a double value with a count and a time.
 */
package com.cylalor.thirtydaylib.vo;

public class Metric {
    public double   value;
    public int      count;
    public long     time;
}
