package com.a.a.a.c;

/**
 * Stand-in for a SnowPlow structured event. Its fields are "category", "action", "label" and
 * "value" (a Double).
 */
public class k extends com.a.a.a.c.a_2 {
    private k(a_2 builder) {
        super(builder);
    }

    public static a_2 f() {
        return new a_2();
    }

    /**
     * Builder for a structured event.
     */
    public static class a_2 extends com.a.a.a.c.a_2.a_3 {
        public a_2 b(String category) {
            set("category", category);
            return this;
        }

        public a_2 c(String action) {
            set("action", action);
            return this;
        }

        public a_2 d(String label) {
            set("label", label);
            return this;
        }

        public a_2 a(Double value) {
            set("value", value);
            return this;
        }

        @Override
        public k b() {
            return new k(this);
        }
    }
}
