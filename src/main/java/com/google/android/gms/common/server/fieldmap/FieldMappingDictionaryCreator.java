package com.google.android.gms.common.server.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FieldMappingDictionaryCreator implements Parcelable.Creator {
    public static final int a = 0;

    public FieldMappingDictionaryCreator() {
    }

    /**
     * Rebuilds a dictionary; the constructor runs after the whole block is read, so field order in
     * the parcel does not matter.
     */
    public h a(Parcel in) {
        String rootClassName = null;
        int versionCode = 0;
        ArrayList serializedDictionary = null;

        // End position of the dictionary block.
        int fmd = com.google.android.gms.common.internal.b.b_2.b(in);
        while (in.dataPosition() < fmd) {
            int fieldMap = com.google.android.gms.common.internal.b.b_2.a(in);
            switch (com.google.android.gms.common.internal.b.b_2.a(fieldMap)) {
                case 1:
                    versionCode = com.google.android.gms.common.internal.b.b_2.h(in, fieldMap);
                    break;
                case 2:
                    // Entries are read as a typed list using the entry creator.
                    serializedDictionary = com.google.android.gms.common.internal.b.b_2.d(in, fieldMap, h.a_2.CREATOR);
                    break;
                case 3:
                    rootClassName = com.google.android.gms.common.internal.b.b_2.r(in, fieldMap);
                    break;
                default:
                    // Unknown ids are skipped by size for forward compatibility.
                    com.google.android.gms.common.internal.b.b_2.b(in, fieldMap);
            }
        }

        // Rejects a parcel whose read position overshoots or undershoots the block end.
        com.google.android.gms.common.internal.b.b_2.Z(in, fmd);
        // A missing entry list or root name makes this constructor throw.
        h dictionary = new h(versionCode, serializedDictionary, rootClassName);
        return dictionary;
    }

    public h[] a(int size) {
        return new h[size];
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
