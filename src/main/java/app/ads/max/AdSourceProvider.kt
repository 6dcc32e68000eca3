/*
 * Adds a nullable ad source string to the ImpressionData contract.
 */
package app.ads.max

import impression.ImpressionData

interface AdSourceProvider : ImpressionData {

    val adSource: String?
}
