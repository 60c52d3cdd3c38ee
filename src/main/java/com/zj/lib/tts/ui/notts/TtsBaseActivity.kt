package com.zj.lib.tts.ui.notts

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the TTS library's screens: sets the layout of getLayoutId, then initView.
 */
abstract class TtsBaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
    }
}
