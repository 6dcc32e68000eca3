/*
 * Names the base fragment type bound to any consent store.
 */
package base

typealias BaseFragment = de.BaseFragment<ConsentStore<*>>
