package consent

/** A list row whose details open and close. */
interface Expandable {
    var isExpanded: Boolean
}
