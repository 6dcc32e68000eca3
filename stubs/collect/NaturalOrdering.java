// Stand-in for Guava's NaturalOrdering (com.google.common.collect, package-private there, R8-named
// here): the natural order of comparable values.
package collect;

import java.util.Comparator;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class NaturalOrdering implements Comparator<Comparable> {

    public static final NaturalOrdering INSTANCE = new NaturalOrdering();

    private NaturalOrdering() {
    }

    @Override
    public int compare(Comparable left, Comparable right) {
        return left.compareTo(right);
    }
}
