/*
 * Lets code in common.resources use resources.ResourceProvider under its own package.
 */
package common.resources

typealias ResourceProvider = resources.ResourceProvider
