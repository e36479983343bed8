/*
 * Builds ObjectInstantiators of a chosen class by reflection. The constructor taking one Class
 * argument is looked up once, when the factory is made, and each newInstantiatorOf call invokes it
 * with the requested type. Reflection failures in either step are rethrown wrapped in
 * ObjenesisException.
 */
package org.b.instantiation;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.objenesis.ObjenesisException;
import org.objenesis.instantiator.ObjectInstantiator;

public class ConstructorInstantiatorFactory implements InstantiatorFactory {
    private Constructor<?> targetConstructor;

    public <T extends ObjectInstantiator<?>> ConstructorInstantiatorFactory(Class<T> instantiatorClass) {
        try {
            // Only a public constructor with exactly one Class parameter matches, so a class
            // lacking it fails here rather than on the first request.
            targetConstructor = instantiatorClass.getConstructor(Class.class);
        } catch (NoSuchMethodException e) {
            throw new ObjenesisException(e);
        }
    }

    @Override
    public <T> ObjectInstantiator<T> newInstantiatorOf(Class<T> type) {
        try {
            // The cast is unchecked; it holds because the constructor belongs to an
            // ObjectInstantiator subclass and receives the requested type.
            return (ObjectInstantiator<T>) targetConstructor.newInstance(type);
        } catch (InstantiationException e) {
            throw new ObjenesisException(e);
        } catch (IllegalAccessException e) {
            throw new ObjenesisException(e);
        } catch (InvocationTargetException e) {
            throw new ObjenesisException(e);
        }
    }
}
