package alnono.loseweightappforwomen.womenworkoutathome.utils

import android.content.Context
import com.cytevex.widget.ActionPlayer2

/** Makes the animation player of an exercise preview (the one WidgetFactory makes). */
object PlayerFactory {
    @JvmStatic
    fun create(context: Context): ActionPlayer2 = WidgetFactory.instance.createWidget(context)

    fun createPlayer(context: Context): ActionPlayer2 = create(context)
}
