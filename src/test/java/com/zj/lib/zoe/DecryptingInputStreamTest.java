/*
 * Passes 20000 unencrypted bytes through DecryptingInputStream. Both the single-byte read and the
 * buffered reads must return them unchanged, and the stream then ends with -1.
 */
package com.zj.lib.zoe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class DecryptingInputStreamTest {

    @Test
    public void plainDataReadsThroughUnchanged() throws IOException {
        byte[] data = new byte[20000];
        for (int i = 0; i < data.length; i++) {
            // i * 31 is cut to its low 8 bits. For example, i = 9 gives 279, which is stored as
            // 23.
            data[i] = (byte) (i * 31);
        }
        DecryptingInputStream in = new DecryptingInputStream(new ByteArrayInputStream(data));
        // read() returns a byte as 0 to 255, so the expected byte is masked with 0xff. Because
        // that byte is now consumed, it is written to out by hand.
        assertEquals(data[0] & 0xff, in.read());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(data[0]);
        byte[] buffer = new byte[4096];
        int n;
        // The buffered reads continue from the second byte until -1. With a 4096-byte buffer, that
        // takes at least five reads.
        while ((n = in.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, n);
        }
        assertArrayEquals(data, out.toByteArray());
        // A read after the end of the stream still returns -1.
        assertEquals(-1, in.read());
    }
}
