package com.snappydb;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for SnappyDB's store, as {@link DBFactory#open} hands it out: each key is one file in
 * the store's directory holding its value in Java serialization, so a value written here is read
 * back by any store opened later on the same directory. Writes go to a temporary file that then
 * replaces the key's file. As with SnappyDB, a directory holds one open store at a time: it opens
 * again only after {@link #close}.
 */
public class DB {
    /** All stores share one lock, since several may be open on the same directory at once. */
    private static final Object LOCK = new Object();

    /** The directories that have a store open on them. */
    private static final Set<File> OPEN = new HashSet<>();

    private final File directory;
    private boolean closed;

    DB(File directory) throws SnappydbException {
        synchronized (LOCK) {
            if (!OPEN.add(directory.getAbsoluteFile()))
                throw new SnappydbException("The store in " + directory + " is still open, close it first");
        }
        this.directory = directory;
    }

    /**
     * Ends this store's use of its directory, which may then be opened again.
     */
    public void close() throws SnappydbException {
        synchronized (LOCK) {
            if (closed)
                throw new SnappydbException("The store is closed");
            closed = true;
            OPEN.remove(directory.getAbsoluteFile());
        }
    }

    /**
     * Stores the value under the key, replacing what was there. Arrays of serializable objects
     * are serializable too.
     */
    public void put(String key, Serializable value) throws SnappydbException {
        write(key, value);
    }

    public void putInt(String key, int value) throws SnappydbException {
        write(key, value);
    }

    /**
     * Throws when the key is missing or does not hold an int.
     */
    public int getInt(String key) throws SnappydbException {
        Object value = read(key);
        if (!(value instanceof Integer))
            throw new SnappydbException("Key " + key + " does not hold an int");

        return (Integer) value;
    }

    public boolean exists(String key) throws SnappydbException {
        synchronized (LOCK) {
            return fileFor(key).isFile();
        }
    }

    /**
     * Returns the array stored under the key as an array of the given element type. Throws when
     * the key is missing or holds something else.
     */
    @SuppressWarnings("unchecked")
    public <T> T[] getArray(String key, Class<T> type) throws SnappydbException {
        Object value = read(key);
        if (value == null || !value.getClass().isArray() || value.getClass().getComponentType().isPrimitive())
            throw new SnappydbException("Key " + key + " does not hold an array");

        int length = Array.getLength(value);
        T[] result = (T[]) Array.newInstance(type, length);
        for (int i = 0; i < length; i++) {
            Object element = Array.get(value, i);
            if (element != null && !type.isInstance(element))
                throw new SnappydbException("Key " + key + " holds a " + element.getClass().getName()
                        + ", not a " + type.getName());
            result[i] = (T) element;
        }
        return result;
    }

    private void write(String key, Object value) throws SnappydbException {
        synchronized (LOCK) {
            File file = fileFor(key);
            File temporary = new File(directory, file.getName() + ".tmp");
            try (ObjectOutputStream out = new ObjectOutputStream(
                    new BufferedOutputStream(new FileOutputStream(temporary)))) {
                out.writeObject(value);
            } catch (IOException e) {
                temporary.delete();
                throw new SnappydbException("Cannot write key " + key, e);
            }

            if (!temporary.renameTo(file)) {
                temporary.delete();
                throw new SnappydbException("Cannot write key " + key);
            }
        }
    }

    private Object read(String key) throws SnappydbException {
        synchronized (LOCK) {
            File file = fileFor(key);
            if (!file.isFile())
                throw new SnappydbException("Key " + key + " not found");

            try (ObjectInputStream in = new AppObjectInputStream(
                    new BufferedInputStream(new FileInputStream(file)))) {
                return in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new SnappydbException("Cannot read key " + key, e);
            }
        }
    }

    /**
     * The key's file: its UTF-8 bytes in hex, so any key makes a valid file name.
     */
    private File fileFor(String key) throws SnappydbException {
        if (closed)
            throw new SnappydbException("The store is closed");
        if (key == null || key.isEmpty())
            throw new SnappydbException("Empty key");

        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes(StandardCharsets.UTF_8))
            name.append(String.format("%02x", b & 0xff));
        return new File(directory, name.toString());
    }

    /**
     * Resolves stored classes through the class loader that loaded the store, which also loaded
     * the app's classes.
     */
    private static class AppObjectInputStream extends ObjectInputStream {
        AppObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                return Class.forName(desc.getName(), false, DB.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }
    }
}
