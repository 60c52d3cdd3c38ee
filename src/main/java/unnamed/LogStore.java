/*
 * Contract for a session log that can be appended to, read back, cleared and closed.
 */
package unnamed;

interface LogStore {

    void writeToLog(long sessionTimeMillis, String text);

    void close();

    byte[] getLogAsBytes();

    String getLog();

    void clearLog();
}
