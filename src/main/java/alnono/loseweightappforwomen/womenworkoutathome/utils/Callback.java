/*
 * Declares one no-argument notification a caller fires once its work is done.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

public interface Callback {
    void onDone();
}
