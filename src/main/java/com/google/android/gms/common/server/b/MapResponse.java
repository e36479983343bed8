/*
 * Keeps a response's fields in a HashMap by implementing the inherited typed storage hooks,
 * including hooks for big numbers, string maps and typed lists. Setters store each value under its
 * key, boxing primitives; a(String) reads it back and b(String) tests presence. a() returns the
 * live map, so callers see every later write.
 */
package com.google.android.gms.common.server.b;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class MapResponse extends FieldMappedResponse {
    private final HashMap<String, Object> b;

    public MapResponse() {
        this.b = new HashMap<>();
    }

    @Override
    public Object a(String key) {
        // Returns null both for an absent key and for a key stored with a null String; b(String)
        // tells these apart.
        return this.b.get(key);
    }

    public HashMap<String, Object> a() {
        return this.b;
    }

    @Override
    public void a(String key, double value) {
        // HashMap.put replaces any earlier value for the key.
        this.b.put(key, Double.valueOf(value));
    }

    @Override
    protected void a(String key, float value) {
        this.b.put(key, Float.valueOf(value));
    }

    @Override
    public void a(String key, int value) {
        this.b.put(key, Integer.valueOf(value));
    }

    @Override
    public void a(String key, long value) {
        this.b.put(key, Long.valueOf(value));
    }

    @Override
    public void a(String key, String value) {
        this.b.put(key, value);
    }

    @Override
    public void a(String key, BigDecimal value) {
        this.b.put(key, value);
    }

    @Override
    public void a(String key, BigInteger value) {
        this.b.put(key, value);
    }

    @Override
    public void a(String key, ArrayList<Integer> values) {
        // The list is stored by reference, not copied, so later changes the caller makes to it
        // show through a(String) and a().
        this.b.put(key, values);
    }

    @Override
    public void a(String key, Map<String, String> values) {
        this.b.put(key, values);
    }

    @Override
    public void a(String key, boolean value) {
        this.b.put(key, Boolean.valueOf(value));
    }

    @Override
    public void a(String key, byte[] value) {
        this.b.put(key, value);
    }

    @Override
    public void b(String key, ArrayList<BigInteger> values) {
        this.b.put(key, values);
    }

    @Override
    protected boolean b(String key) {
        return this.b.containsKey(key);
    }

    /**
     * List setters for other element types need distinct names, because overloads differing only
     * in ArrayList's type argument would clash after erasure.
     */
    @Override
    public void c(String key, ArrayList<Long> values) {
        this.b.put(key, values);
    }

    @Override
    protected void d(String key, ArrayList<Float> values) {
        this.b.put(key, values);
    }

    @Override
    public void e(String key, ArrayList<Double> values) {
        this.b.put(key, values);
    }

    @Override
    public void f(String key, ArrayList<BigDecimal> values) {
        this.b.put(key, values);
    }

    @Override
    public void g(String key, ArrayList<Boolean> values) {
        this.b.put(key, values);
    }

    @Override
    public void h(String key, ArrayList<String> values) {
        this.b.put(key, values);
    }
}
