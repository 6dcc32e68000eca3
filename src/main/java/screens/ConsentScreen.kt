package screens

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/** A navigation command for the consent screens' fragment container. */
sealed class ConsentScreen {
    /** Shows [fragmentClass] with [args] on top of the current screen. */
    class ScreenRequest(val fragmentClass: KClass<out Fragment>, val args: Bundle?) : ConsentScreen()

    /** Returns to the screen below. */
    object Back : ConsentScreen()
}
