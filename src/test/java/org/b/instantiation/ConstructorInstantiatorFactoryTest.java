/*
 * Checks that ConstructorInstantiatorFactory builds working instantiators from
 * ConstructorInstantiator. It also checks that a class without a constructor taking the target
 * class is refused with ObjenesisException as soon as the factory is built.
 */
package org.b.instantiation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.objenesis.ObjenesisException;
import org.objenesis.instantiator.ObjectInstantiator;
import org.objenesis.instantiator.basic.ConstructorInstantiator;

public class ConstructorInstantiatorFactoryTest {
    /**
     * Has only a no-argument constructor, so it lacks the constructor that takes the target class.
     */
    public static class NoClassConstructor implements ObjectInstantiator<Object> {
        @Override
        public Object newInstance() {
            return new Object();
        }
    }

    @Test
    public void makesInstantiatorsThroughTheClassConstructor() {
        // The instantiator is expected to make a real StringBuilder, checked by its exact class.
        ObjectInstantiator<StringBuilder> instantiator = new ConstructorInstantiatorFactory(ConstructorInstantiator.class).newInstantiatorOf(StringBuilder.class);
        assertEquals(StringBuilder.class, instantiator.newInstance().getClass());
    }

    @Test
    public void failsAtConstructionWithoutAClassConstructor() {
        assertThrows(ObjenesisException.class, () -> new ConstructorInstantiatorFactory(NoClassConstructor.class));
    }
}
