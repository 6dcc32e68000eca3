package consent.ui.text

import androidx.annotation.StringRes
import androidx.core.text.parseAsHtml
import resources.ResourceProvider

/** A value put in place of a "#n" placeholder of a consent text. */
sealed class FormatArgument {

    abstract fun resolve(resources: ResourceProvider): String

    /** A link: the string [resId] as the text of an "action://[action]" link. */
    class ActionArgument(@StringRes val resId: Int, val action: String) : FormatArgument() {
        override fun resolve(resources: ResourceProvider) = "<a href=\"action://$action\">${resources.getString(resId)}</a>"
    }
}

/** A consent text: an HTML string resource, its "#1", "#2"... placeholders filled by [args]. */
class FormattedText(@StringRes val resId: Int, private vararg val args: FormatArgument) {

    fun format(resources: ResourceProvider): CharSequence {
        var text = resources.getString(resId)
        args.forEachIndexed { i, arg -> text = text.replace("#${i + 1}", arg.resolve(resources)) }
        return text.replace("\n", "<br>").parseAsHtml()
    }
}
