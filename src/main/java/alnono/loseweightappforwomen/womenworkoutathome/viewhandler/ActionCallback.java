/*
 * Callback with no arguments and no result, invoked through run().
 */
package alnono.loseweightappforwomen.womenworkoutathome.viewhandler;

public interface ActionCallback {

    void run();
}
