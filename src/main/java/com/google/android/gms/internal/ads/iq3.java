/*
 * Scans metadata entries for a tag whose text holds two hexadecimal numbers and stores them in a
 * and b. a() runs the scan, and b() then reports whether both values are set.
 */
package com.google.android.gms.internal.ads;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class iq3 {
    /**
     * Anchored at the start, the pattern is a space, an eight-digit hex field that is skipped, and
     * then two captured eight-digit hex fields.
     */
    private static final Pattern c = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    public int a = -1;
    public int b = -1;

    /**
     * For " 00000000 00000840 000001CA" this sets a=2112 and b=458 and returns true. A field above
     * 7FFFFFFF overflows int and throws, so the method returns false and leaves the fields
     * unchanged.
     */
    private final boolean c(String string) {
        Matcher matcher = c.matcher(string);
        if (matcher.find()) {
            try {
                String group = matcher.group(1);
                int i = v6.a;
                int parseInt = Integer.parseInt(group, 16);
                int parseInt2 = Integer.parseInt(matcher.group(2), 16);
                if (parseInt > 0 || parseInt2 > 0) {
                    this.a = parseInt;
                    this.b = parseInt2;
                    return true;
                }
            } catch (NumberFormatException unused) {
            }
        }
        return false;
    }

    /**
     * Stops at the first entry that passes both the key test and the parse, so later entries never
     * overwrite the result.
     */
    public final boolean a(zzxu metadata) {
        for (int i = 0; i < metadata.a(); i++) {
            zzxt metadataEntry = metadata.b(i);
            if (metadataEntry instanceof zzyo) {
                zzyo frame = (zzyo) metadataEntry;
                if ("iTunSMPB".equals(frame.j) && c(frame.k)) {
                    return true;
                }
            } else if (metadataEntry instanceof zzyx) {
                zzyx domainFrame = (zzyx) metadataEntry;
                if ("com.apple.iTunes".equals(domainFrame.i) && "iTunSMPB".equals(domainFrame.j) && c(domainFrame.k)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A successful parse never stores -1, because unsigned hex input parses to a non-negative
     * value.
     */
    public final boolean b() {
        return (this.a == -1 || this.b == -1) ? false : true;
    }
}
