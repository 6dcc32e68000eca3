package module

/** A source of a module's state, an int code, starting from [initialState]. */
open class StateSource(initialState: Int) {

    var state: Int = initialState
}
