/*
 * Record of one string under key 0, a long under key 1 and strings under keys 2 to 4. It is read
 * from a buffer through gq1.b and written back through a().
 */
package com.google.android.gms.internal.ads;

import java.util.HashMap;

public final class is1 extends gq1<Integer, Object> {
    public String a = "E";
    public long b = -1;
    public String c = "E";
    public String d = "E";
    public String e = "E";

    public is1() {
    }

    public is1(String buffer) {
        // When parsing returns null, or a key is absent, the field keeps its default of "E" or -1.
        HashMap parse = gq1.b(buffer);
        if (parse != null) {
            this.a = parse.get(0) == null ? "E" : (String) parse.get(0);
            // Key 1 must hold a Long; any other type throws ClassCastException at this cast.
            this.b = parse.get(1) == null ? -1 : (Long) parse.get(1);
            this.c = parse.get(2) == null ? "E" : (String) parse.get(2);
            this.d = parse.get(3) == null ? "E" : (String) parse.get(3);
            this.e = parse.get(4) == null ? "E" : (String) parse.get(4);
        }
    }

    @Override
    protected final HashMap<Integer, Object> a() {
        HashMap<Integer, Object> hashMap = new HashMap<>();
        hashMap.put(0, this.a);
        hashMap.put(4, this.e);
        hashMap.put(3, this.d);
        hashMap.put(2, this.c);
        hashMap.put(1, Long.valueOf(this.b));
        return hashMap;
    }
}
