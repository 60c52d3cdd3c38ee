/*
 * A text sink that can be chained and is also a closeable, flushable byte channel. Each append
 * method returns a TextWriter.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.nio.channels.WritableByteChannel;

public interface TextWriter extends Closeable, Flushable, WritableByteChannel {

    TextWriter appendCodePoint(int codePoint);

    TextWriter appendString(String text);

    TextWriter appendRange(String text, int start, int end);

}
