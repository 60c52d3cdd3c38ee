/*
 * Application class that installs MultiDex right after the base context is attached, before
 * onCreate runs.
 */
package alnono.loseweightappforwomen.womenworkoutathome.base;

import android.content.Context;

import androidx.multidex.MultiDex;

public class App extends BaseApp {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
