/*
 * Lets this package refer to the base consent store with any type argument.
 */
package store

typealias ConsentStore = base.ConsentStore<*>
