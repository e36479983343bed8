package com.a.a.a.c;

/**
 * Stand-in for a SnowPlow screen-view event. Its field is "name", the screen's name.
 */
public class i extends com.a.a.a.c.a_2 {
    private i(a_2 builder) {
        super(builder);
    }

    public static a_2 f() {
        return new a_2();
    }

    /**
     * Builder for a screen-view event.
     */
    public static class a_2 extends com.a.a.a.c.a_2.a_3 {
        public a_2 b(String name) {
            set("name", name);
            return this;
        }

        @Override
        public i b() {
            return new i(this);
        }
    }
}
