package tester

import com.cytevex.widget.ActionPlayer2

/** Makes the animation player of each exercise preview in the exercise tester screens. */
interface PlayerProvider {
    fun createPlayer(): ActionPlayer2
}
