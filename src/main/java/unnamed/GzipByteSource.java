/*
 * Wraps a named byte array as an ot source. a returns the name, b streams the raw bytes, and c
 * gzips the bytes into a wu.c.b built with the tag. Both b and c return null when the array is
 * null or empty.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

class GzipByteSource implements ot {

    private final String tag;
    private final String name;
    private final byte[] bytes;

    GzipByteSource(String tag, String name, byte[] bytes) {
        this.tag = tag;
        this.name = name;
        this.bytes = bytes;
    }

    @Override
    public String a() {
        return name;
    }

    @Override
    public InputStream b() {
        return isEmpty() ? null : new ByteArrayInputStream(bytes);
    }

    @Override
    public wu.c.b c() {
        // compress returns null on empty input or on an IOException, and c then returns null
        // instead of a builder result.
        final byte[] compressBytes = compress();
        if (compressBytes == null) {
            return null;
        }
        final wu.c.b.a builder = wu.c.b.a();
        builder.b(compressBytes);
        builder.c(tag);
        return builder.a();
    }

    private byte[] compress() {
        if (isEmpty()) {
            return null;
        }
        try {
            final ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            try {
                final GZIPOutputStream outputStream = new GZIPOutputStream(arrayOutputStream);
                final byte[] result;
                try {
                    outputStream.write(bytes);
                    // finish writes the gzip trailer, so it must run before toByteArray or the
                    // captured bytes would be incomplete.
                    outputStream.finish();
                    result = arrayOutputStream.toByteArray();
                } catch (Throwable e) {
                    try {
                        outputStream.close();
                    } catch (Throwable ignore) {
                    }
                    // If write or finish fails, the gzip stream is closed quietly and the original
                    // error is rethrown. An IOException then turns into the null result below.
                    throw e;
                }
                outputStream.close();
                return result;
            } finally {
                try {
                    arrayOutputStream.close();
                } catch (Throwable ignore) {
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

    private boolean isEmpty() {
        return bytes == null || bytes.length == 0;
    }
}
