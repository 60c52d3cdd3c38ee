/*
 * Runs app-wide setup only in the main process: the subclass names that process, and the current
 * name is read again from /proc on each check. onCreate initializes the app, tracks activity
 * lifecycles, registers sixteen components, enables the registry and then sets up ContextConfig.
 * Configuration changes reach ContextConfig under the same main-process guard.
 */
package com.zaldadex.workout.base

import android.app.Application
import android.content.res.Configuration
import android.os.Process
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import unnamed.ActivityLifecycleTracker
import unnamed.AppInitializer
import unnamed.ComponentRegistry
import unnamed.ContextConfig

abstract class BaseApp : Application() {

    abstract fun getMainProcessName(): String

    // The process name is the first line of /proc/<pid>/cmdline
    fun getCurrentProcessName(): String {
        var processName = ""
        try {
            val reader =
                BufferedReader(FileReader(File("/proc/" + Process.myPid() + "/cmdline")))
            processName = reader.readLine()
            // Trimming drops every leading and trailing character at or below a space, which
            // covers the NUL bytes that end the cmdline entry.
            processName = processName.trim { it <= ' ' }
            reader.close()
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            // Any failure to open or read the file leaves the name empty instead of throwing.
            processName = ""
        }

        return processName
    }

    fun isMainProcess(): Boolean {
        return getMainProcessName() == getCurrentProcessName()
    }

    override fun onCreate() {
        super.onCreate()
        if (!isMainProcess()) {
            return
        }
        AppInitializer.init(this)
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        initComponents()
        // Enabling runs after initComponents, so an override that registers a different set still
        // ends with the registry enabled.
        ComponentRegistry.setEnabled(true)
        ContextConfig.init(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isMainProcess()) {
            return
        }
        ContextConfig.onConfigurationChanged(this)
    }

    open fun initComponents(){
        ComponentRegistry.register(
            ComponentRegistry.firstComponent(),
            ComponentRegistry.secondComponent(),
            ComponentRegistry.thirdComponent(),
            ComponentRegistry.fourthComponent(),
            ComponentRegistry.fifthComponent(),
            ComponentRegistry.sixthComponent(),
            ComponentRegistry.seventhComponent(),
            ComponentRegistry.eighthComponent(),
            ComponentRegistry.ninthComponent(),
            ComponentRegistry.tenthComponent(),
            ComponentRegistry.eleventhComponent(),
            ComponentRegistry.twelfthComponent(),
            ComponentRegistry.thirteenthComponent(),
            ComponentRegistry.fourteenthComponent(),
            ComponentRegistry.fifteenthComponent(),
            ComponentRegistry.sixteenthComponent()
        )

    }
}
