/*
 * Contract for getting an ObjectInstantiator that creates objects of a given class.
 */
package org.b.instantiation;

import org.objenesis.instantiator.ObjectInstantiator;

public interface InstantiatorFactory {
    public <T> ObjectInstantiator<T> newInstantiatorOf(Class<T> type);
}
