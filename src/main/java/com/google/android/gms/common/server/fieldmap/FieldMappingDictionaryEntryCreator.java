/*
 * Decodes a FieldMappingDictionary.Entry from a SafeParcel-encoded Parcel: a version code, a class
 * name and a typed list of FieldMapPair values. These are gathered by the same header-bounded
 * field loop the other creators use and then passed to the Entry constructor. createFromParcel and
 * newArray forward to the a overloads.
 */
package com.google.android.gms.common.server.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public class FieldMappingDictionaryEntryCreator implements Parcelable.Creator {
    public static final int a = 0;

    public FieldMappingDictionaryEntryCreator() {
    }

    public FieldMappingDictionary.Entry a(Parcel in) {
        int versionCode = 0;
        String className = null;
        ArrayList fieldMapPairs = null;

        int end = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    className = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    // Each pair in the list is read through FieldMapPair.CREATOR; an absent id 3
                    // passes null, not an empty list, to the constructor.
                    fieldMapPairs = SafeParcelReader.createTypedList(in, header, FieldMappingDictionary.FieldMapPair.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }

        SafeParcelReader.ensureAtEnd(in, end);
        FieldMappingDictionary.Entry entry =
                new FieldMappingDictionary.Entry(versionCode, className,
                        fieldMapPairs);
        return entry;
    }

    /**
     * All size slots of the returned array start as null.
     */
    public FieldMappingDictionary.Entry[] a(int size) {
        return new FieldMappingDictionary.Entry[size];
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
