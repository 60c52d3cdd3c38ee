package com.zj.lib.zoe;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an image or data stream through the native decoder (ZoeUtils.decode, given each chunk and
 * its position in the stream). Without the native library the decoder leaves the bytes as they are,
 * so plain data reads through unchanged.
 */
public class DecryptingInputStream extends FilterInputStream {
    private long position;

    public DecryptingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n <= 0 ? -1 : (one[0] & 0xff);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        if (n > 0) {
            ZoeUtils.decode(b, off, n, position);
            position += n;
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = super.skip(n);
        position += skipped;
        return skipped;
    }

    @Override
    public boolean markSupported() {
        return false;
    }
}
