/*
 * Decodes a FieldMappingDictionary.FieldMapPair from a SafeParcel-encoded Parcel. After the header
 * check it loops over tagged fields, keeping the version code, the field name (id 2) and a nested
 * Field read through Field.CREATOR (id 3), and then builds the pair. The Creator methods forward
 * to the a overloads.
 */
package com.google.android.gms.common.server.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.b.FieldMappedResponse;

public class FieldMapPairCreator implements Parcelable.Creator {
    public static final int a = 0;

    public FieldMapPairCreator() {
    }

    public FieldMappingDictionary.FieldMapPair a(Parcel in) {
        int versionCode = 0;
        FieldMappedResponse.Field field = null;
        String fieldName = null;

        int end = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    // Id 2 holds the name and id 3 the field, while the constructor takes the name
                    // before the field; an id that never appears leaves its value null.
                    fieldName = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    field = SafeParcelReader.createParcelable(in, header, FieldMappedResponse.Field.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }

        // Called once the loop has reached the end, to check that reading stopped exactly at the
        // object's declared end.
        SafeParcelReader.ensureAtEnd(in, end);
        FieldMappingDictionary.FieldMapPair pair =
                new FieldMappingDictionary.FieldMapPair(versionCode, fieldName, field);
        return pair;
    }

    public FieldMappingDictionary.FieldMapPair[] a(int size) {
        return new FieldMappingDictionary.FieldMapPair[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return this.a(in);
    }

    @Override
    public Object[] newArray(int size) {
        return this.a(size);
    }
}
