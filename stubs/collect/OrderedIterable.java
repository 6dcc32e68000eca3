// Stand-in for Guava's SortedIterable (com.google.common.collect, package-private there, R8-named
// here): a collection kept in the order of its comparator.
package collect;

import java.util.Comparator;

public interface OrderedIterable {
    Comparator<?> comparator();
}
