package com.snappydb;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for SnappyDB's factory: opens the app's key-value store, kept in the directory
 * "snappydb" under the Context's files dir. Every store opened on the same files dir sees the
 * same values, including those written before an app restart.
 */
public class DBFactory {
    private static final String DIRECTORY_NAME = "snappydb";

    private DBFactory() {}

    public static DB open(Context context) throws SnappydbException {
        if (context == null)
            throw new SnappydbException("No context to open the store in");

        File filesDir = context.getFilesDir();
        if (filesDir == null)
            throw new SnappydbException("The context has no files dir");

        File directory = new File(filesDir, DIRECTORY_NAME);
        if (!directory.isDirectory() && !directory.mkdirs())
            throw new SnappydbException("Cannot create " + directory);

        return new DB(directory);
    }
}
