package br.com.obnelia.loginsocial.utils;

/**
 * Container to ease passing around a tuple of two objects. This object provides a sensible
 * implementation of equals(), returning true if equals() is true on each of the contained objects.
 */
public class Pair<F, S> {
    public final F first;
    public final S second;

    /**
     * Constructor for a Pair.
     *
     * @param first the first object in the Pair
     * @param second the second object in the pair
     */
    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
    
    public static <A, B> Pair<A, B> create(A a, B b) {
        return new Pair<A, B>(a, b);
    }

    /**
     * Checks the two objects for equality by delegating to their respective
     * {@link Object#equals(Object)} methods.
     *
     * @param o the {@link Pair} to which this one is to be checked for equality
     * @return true if the underlying objects of the Pair are both considered equal
     */
    @Override
    public boolean equals(Object o) {
    	
    	boolean isEqualsPair = true;
    	
        // Identity returns true at once. Null fails the instanceof test and returns false.
        if (o != this) {
            if (!(o instanceof Pair)) {
            	isEqualsPair = false;
            } else {
                Pair<?, ?> p;
                try {
                    p = (Pair<?, ?>) o;
                } catch (ClassCastException e) {
                	return false;
                }
                
                // A null field equals only a null field. Otherwise the comparison uses the fields'
                // own equals.
                if (!(first == null ? p.first == null : first.equals(p.first))
                        || !(second == null ? p.second == null : second.equals(p.second))) {
                	isEqualsPair = false;
                }
            }
        }

        return isEqualsPair;
    }

    @Override
    public int hashCode() {
        // Equals 31*(31*17 + h(first)) + h(second), with null hashing as 0. For example, two nulls
        // give 17*31*31 = 16337. Equal pairs always get equal hashes.
        return (17 * 31 + (first == null ? 0 : first.hashCode())) * 31
                + (second == null ? 0 : second.hashCode());
    }
}
