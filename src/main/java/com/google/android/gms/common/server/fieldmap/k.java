package com.google.android.gms.common.server.fieldmap;

import com.google.android.gms.common.server.b.FieldMappedResponse;

/**
 * Turns an object of type T into another object of the same type.
 */
public interface k<T extends FieldMappedResponse> {
    /**
     * May return the same instance or a new one.
     */
    T a(T mappedObject);
}
