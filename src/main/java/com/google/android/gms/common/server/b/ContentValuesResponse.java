/*
 * Keeps a response's fields in one Android ContentValues by implementing the inherited typed
 * storage hooks: each setter boxes its value and puts it under the key, a(String) reads it back,
 * and b(String) reports whether the key is present. a() returns the same instance these hooks
 * write to.
 */
package com.google.android.gms.common.server.b;

import android.content.ContentValues;

import com.google.android.gms.common.util.VisibleForTesting;

public abstract class ContentValuesResponse extends FieldMappedResponse {
    private final ContentValues b;

    public ContentValuesResponse() {
        this.b = new ContentValues();
    }

    @VisibleForTesting
    public ContentValuesResponse(ContentValues values) {
        // The given instance is kept, not copied, so later writes land in the caller's object.
        this.b = values;
    }

    public ContentValues a() {
        return this.b;
    }

    @Override
    protected Object a(String key) {
        return this.b.get(key);
    }

    @Override
    protected void a(String key, double value) {
        // Putting a key again replaces its earlier value, so the last write wins.
        this.b.put(key, Double.valueOf(value));
    }

    @Override
    protected void a(String key, float value) {
        this.b.put(key, Float.valueOf(value));
    }

    @Override
    protected void a(String key, int value) {
        this.b.put(key, Integer.valueOf(value));
    }

    @Override
    protected void a(String key, long value) {
        this.b.put(key, Long.valueOf(value));
    }

    @Override
    protected void a(String key, String value) {
        this.b.put(key, value);
    }

    @Override
    protected void a(String key, boolean value) {
        this.b.put(key, Boolean.valueOf(value));
    }

    @Override
    protected void a(String key, byte[] value) {
        this.b.put(key, value);
    }

    @Override
    protected boolean b(String key) {
        return this.b.containsKey(key);
    }
}
