package screens

import androidx.fragment.app.FragmentActivity
import com.lorrafen.color.sort.puzzle.R

/** Carries out navigation commands. */
fun interface FragmentRouter {
    fun showScreen(screen: ConsentScreen)
}

/** The router of [activity]'s fragment container: each screen goes on its back stack. */
fun FragmentRouter(activity: FragmentActivity): FragmentRouter = FragmentRouter { screen ->
    val fragments = activity.supportFragmentManager
    when (screen) {
        is ConsentScreen.ScreenRequest -> fragments.beginTransaction()
            .replace(R.id.fragmentContainer, screen.fragmentClass.java, screen.args)
            .addToBackStack(null)
            .commit()
        ConsentScreen.Back -> fragments.popBackStack()
    }
}
