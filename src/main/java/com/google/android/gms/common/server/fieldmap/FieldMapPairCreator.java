package com.google.android.gms.common.server.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.b.b_2;

public class FieldMapPairCreator implements Parcelable.Creator {
    public static final int a = 0;

    public FieldMapPairCreator() {
    }

    /**
     * Reads one name-to-field pair; a missing field id leaves its value null or zero.
     */
    public h.b_2 a(Parcel in) {
        int versionCode = 0;
        b_2.a_2 field = null;
        String fieldName = null;

        // End position of this pair's block bounds the loop below.
        int parcel = com.google.android.gms.common.internal.b.b_2.b(in);
        while (in.dataPosition() < parcel) {
            int header = com.google.android.gms.common.internal.b.b_2.a(in);
            switch (com.google.android.gms.common.internal.b.b_2.a(header)) {
                case 1:
                    versionCode = com.google.android.gms.common.internal.b.b_2.h(in, header);
                    break;
                case 2:
                    fieldName = com.google.android.gms.common.internal.b.b_2.r(in, header);
                    break;
                case 3:
                    // The nested field descriptor is read with its own creator, within this pair's
                    // block.
                    field = com.google.android.gms.common.internal.b.b_2.a(in, header, b_2.a_2.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped so newer writers stay readable.
                    com.google.android.gms.common.internal.b.b_2.b(in, header);
            }
        }

        // Fails if the position does not end exactly at the block end.
        com.google.android.gms.common.internal.b.b_2.Z(in, parcel);
        h.b_2 pair =
                new h.b_2(versionCode, fieldName, field);
        return pair;
    }

    public h.b_2[] a(int size) {
        return new h.b_2[size];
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
