/*
 * Gives this package the update singleton under another name.
 */
package updates

typealias UpdateChecker = update.Updater
