package consent.ui.consent

import screens.ConsentScreen
import screens.FragmentRouter
import java.util.LinkedList
import java.util.Queue

/**
 * The consent screens' router for the whole process: it hands each screen to the router of the
 * resumed consent activity, and keeps them in [pending] while there is none.
 */
class ConsentRouter : FragmentRouter {

    var activity: FragmentRouter? = null

    val pending: Queue<ConsentScreen> = LinkedList()

    override fun showScreen(screen: ConsentScreen) {
        val router = activity
        if (router != null) router.showScreen(screen) else pending.add(screen)
    }
}
