package org.objects.instantiator;

/**
 * Stand-in for the objenesis-style Instantiator: makes instances of one type T. Its callers only
 * build and hand out instantiators, so it declares no calls.
 */
public interface Instantiator<T> {
}
