package org.b.instantiation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.objects.InstantiatorException;
import org.objects.instantiator.Instantiator;

public class ConstructorInstantiatorFactoryTest {
    public static class TypeInstantiator<T> implements Instantiator<T> {
        final Class<T> type;

        public TypeInstantiator(Class<T> type) {
            this.type = type;
        }
    }

    public static class NoClassConstructor implements Instantiator<Object> {
    }

    @Test
    public void makesInstantiatorsThroughTheClassConstructor() {
        Instantiator<String> instantiator = new ConstructorInstantiatorFactory(TypeInstantiator.class).newInstantiatorOf(String.class);
        assertEquals(String.class, ((TypeInstantiator<String>) instantiator).type);
    }

    @Test
    public void failsAtConstructionWithoutAClassConstructor() {
        assertThrows(InstantiatorException.class, () -> new ConstructorInstantiatorFactory(NoClassConstructor.class));
    }
}
