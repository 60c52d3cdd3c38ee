/*
 * Final class with no members; it declares no constants at all.
 */
package com.cylalor.thirtydaylib.vo;

public final class ThirtyDayConstants {
}
