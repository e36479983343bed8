/*
 * Rebuilds a FieldMappingDictionary from a SafeParcel-encoded Parcel by reading its version code,
 * a typed list of entries and a root class name, then passing them to the constructor in that
 * order. Like the other creators, it loops until the end position given by the header, skips
 * unknown ids and checks that it finished at that end.
 */
package com.google.android.gms.common.server.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public class FieldMappingDictionaryCreator implements Parcelable.Creator {
    public static final int a = 0;

    public FieldMappingDictionaryCreator() {
    }

    public FieldMappingDictionary a(Parcel in) {
        String rootClassName = null;
        int versionCode = 0;
        ArrayList serializedDictionary = null;

        int end = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    // Each list element is decoded by FieldMappingDictionary.Entry.CREATOR; if id
                    // 2 never appears, the dictionary is built with a null list rather than an
                    // empty one.
                    serializedDictionary = SafeParcelReader.createTypedList(in, header, FieldMappingDictionary.Entry.CREATOR);
                    break;
                case 3:
                    rootClassName = SafeParcelReader.createString(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }

        SafeParcelReader.ensureAtEnd(in, end);
        FieldMappingDictionary dictionary = new FieldMappingDictionary(versionCode, serializedDictionary, rootClassName);
        return dictionary;
    }

    public FieldMappingDictionary[] a(int size) {
        return new FieldMappingDictionary[size];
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
