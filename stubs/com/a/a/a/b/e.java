package com.a.a.a.b;

/**
 * Stand-in for the SnowPlow emitter's callback listener, handed to the emitter builder
 * ({@code c_2.a_2.a(e)}). The app's listener ignores both callbacks; this no-network emitter
 * never calls them.
 */
public interface e {
    void a(int i);

    void a(int i, int i1);
}
