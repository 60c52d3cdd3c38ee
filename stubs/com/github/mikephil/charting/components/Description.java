// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.components;

/** The description text; the stand-in draws none. */
public class Description extends ComponentBase {
}
