/*
 * Caps stack traces at MAX_STACK_SIZE frames by keeping equal numbers from the top and the bottom.
 * Also provides two static checks: whether the caller runs on the main thread, and whether a
 * collection is ordered by a given comparator.
 */
package app.threads

import android.os.Looper
import collect.NaturalOrdering
import collect.OrderedIterable
import java.util.Comparator
import java.util.SortedSet

class StackTraceUtils : StackTraceTrimmer {

    companion object {
        /**
         * Half this limit, 512 frames, is kept from each end of a long trace.
         */
        private const val MAX_STACK_SIZE = 1024

        /**
         * checks is it main thread
         * @return boolean
         */
        @JvmStatic
        fun isMainThread(): Boolean {
            // A thread without a Looper gets null from myLooper, so it compares unequal and yields
            // false.
            return Looper.myLooper() == Looper.getMainLooper()
        }

        /**
         * checks whether the collection is ordered by a comparator equal to the given one
         * @param collection - collection
         * @param comparator - comparator
         * @return boolean
         */
        @JvmStatic
        fun matchesComparator(collection: Collection<*>, comparator: Comparator<*>): Boolean {
            val collectionComparator: Comparator<*>?
            if (collection is SortedSet<*>) {
                // A null comparator on a SortedSet means natural order, mapped to
                // NaturalOrdering.INSTANCE so it can equal a natural-order comparator that is
                // passed in.
                collectionComparator =
                    collection.comparator() ?: NaturalOrdering.INSTANCE
            } else {
                if (collection is OrderedIterable) {
                    collectionComparator = collection.comparator()
                } else {
                    // Collections that are neither sorted sets nor OrderedIterable never match.
                    return false
                }
            }
            // Comparison uses equals, so distinct comparator objects match only if their equals
            // says so.
            return comparator == collectionComparator
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun trimStackTrace(stackTraceArray: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of up to 1024 frames are returned as the same array, not a copy.
        if (stackTraceArray.size <= MAX_STACK_SIZE) {
            return stackTraceArray
        }
        val trimmedStackTrace = arrayOfNulls<StackTraceElement>(MAX_STACK_SIZE)
        // For 1500 frames, indices 0 to 511 and 988 to 1499 are kept, and the 476 frames between
        // them are dropped.
        System.arraycopy(stackTraceArray, 0, trimmedStackTrace, 0, MAX_STACK_SIZE / 2)
        System.arraycopy(
            stackTraceArray,
            stackTraceArray.size - MAX_STACK_SIZE / 2,
            trimmedStackTrace,
            MAX_STACK_SIZE / 2,
            MAX_STACK_SIZE / 2
        )
        // Both copies together fill every slot, so the result holds no nulls despite arrayOfNulls.
        return trimmedStackTrace as Array<StackTraceElement>
    }
}
