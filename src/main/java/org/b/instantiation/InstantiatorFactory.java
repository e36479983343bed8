package org.b.instantiation;

import org.objects.instantiator.Instantiator;

/**
 * Creates one instantiator bound to a single class; callers ask per type rather than building
 * instantiators themselves.
 */
public interface InstantiatorFactory {
    public <T> Instantiator<T> newInstantiatorOf(Class<T> type);
}
