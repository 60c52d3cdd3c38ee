package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the screens that name their layout (getLayoutResId) and set up their views after it is
 * shown (setupViews).
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutResId(): Int

    /** Hook run once the layout is set; subclasses find and fill their views here. */
    open fun setupViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        setupViews()
    }
}
