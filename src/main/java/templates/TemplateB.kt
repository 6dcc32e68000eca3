package templates

import com.lorrafen.color.sort.puzzle.R

/** The native banner's image template: the ad's image, its headline over it. */
internal class TemplateB : TemplateA() {

    override val layoutId: Int get() = R.layout.easy_native_template_b
}
