package unnamed;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes object to a generic output
 */

public interface ObjectWriter {

    /**
     * Writes a pojo to a string
     */
    String serialize(Object pojo);

    /**
     * Writes a pojo to a generic output
     * 
     */
    void write(Object pojo, Writer output) throws IOException;
}
