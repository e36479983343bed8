package com.google.android.gms.common.server.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FieldMappingDictionaryEntryCreator implements Parcelable.Creator {
    public static final int a = 0;

    public FieldMappingDictionaryEntryCreator() {
    }

    /**
     * Reads one class entry: its name and its list of name-to-field pairs.
     */
    public h.a_2 a(Parcel in) {
        int versionCode = 0;
        String className = null;
        ArrayList fieldMapPairs = null;

        // End position of this entry's block.
        int fm = com.google.android.gms.common.internal.b.b_2.b(in);
        while (in.dataPosition() < fm) {
            int header = com.google.android.gms.common.internal.b.b_2.a(in);
            switch (com.google.android.gms.common.internal.b.b_2.a(header)) {
                case 1:
                    versionCode = com.google.android.gms.common.internal.b.b_2.h(in, header);
                    break;
                case 2:
                    className = com.google.android.gms.common.internal.b.b_2.r(in, header);
                    break;
                case 3:
                    // Pairs are read with the pair creator; if the id is absent the list stays
                    // null, which the dictionary constructor cannot accept.
                    fieldMapPairs = com.google.android.gms.common.internal.b.b_2.d(in, header, h.b_2.CREATOR);
                    break;
                default:
                    // Skips unrecognised fields by their recorded size.
                    com.google.android.gms.common.internal.b.b_2.b(in, header);
            }
        }

        // Fails unless reading ended exactly at the block end.
        com.google.android.gms.common.internal.b.b_2.Z(in, fm);
        h.a_2 entry =
                new h.a_2(versionCode, className,
                        fieldMapPairs);
        return entry;
    }

    public h.a_2[] a(int size) {
        return new h.a_2[size];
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
