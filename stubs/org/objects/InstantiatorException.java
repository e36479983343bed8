package org.objects;

/**
 * Stand-in for the objenesis-style InstantiatorException: an instantiator could not be made or
 * failed.
 */
public class InstantiatorException extends RuntimeException {
    public InstantiatorException(Throwable cause) {
        super(cause);
    }
}
