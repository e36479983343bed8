/*
 * Gives field-mapped responses parcel support and value-based equality. equals and hashCode walk
 * the field map returned by d() and look only at fields for which a(field) is true. a() turns the
 * object into bytes through its own writeToParcel.
 */
package com.google.android.gms.common.server.fieldmap;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.server.b.FieldMappedResponse;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Field-mapped response that can also be written to a parcel.
 */
public abstract class SafeParcelableResponse extends FieldMappedResponse
        implements SafeParcelable {
    @Override
    @VisibleForTesting
    public Object a(String key) {
        return null;
    }

    @Override
    @VisibleForTesting
    public boolean b(String key) {
        return false;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(getClass().isInstance(obj))) {
            return false;
        } else {
            FieldMappedResponse otherJsonResponse =
                    (FieldMappedResponse) obj;
            for (FieldMappedResponse.Field<?, ?> field : d().values()) {
                if (a(field)) {
                    // The objects are unequal as soon as a field passes a on one side only, or
                    // passes on both sides with unequal b values; fields that pass on neither side
                    // are ignored.
                    if (otherJsonResponse.a(field)
                            && b(field).equals(otherJsonResponse.b(field))) {
                        continue;
                    } else {
                        return false;
                    }
                } else if (otherJsonResponse.a(field)) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (FieldMappedResponse.Field<?, ?> field : d().values()) {
            if (a(field)) {
                // Hashes the passing fields in map iteration order: values hashing to 3 then 5
                // give 0*31+3 = 3, then 3*31+5 = 98.
                result = (result * 31 + b(field).hashCode());
            }
        }
        return result;
    }

    /**
     * Convert this object to a flat byte array representation.
     *
     * @return A flat byte array.
     */
    public byte[] a() {
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        byte[] outArray = parcel.marshall();
        // The byte array already holds the data, so the parcel can go back to the pool once
        // marshall has returned.
        parcel.recycle();
        return outArray;
    }
}
