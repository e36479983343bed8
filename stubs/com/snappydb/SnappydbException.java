package com.snappydb;

/**
 * Stand-in for SnappyDB's checked exception: thrown by {@link DBFactory} and {@link DB} when the
 * store cannot be opened, a key is missing, or a stored value cannot be read or written.
 */
public class SnappydbException extends Exception {
    private static final long serialVersionUID = 1L;

    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
