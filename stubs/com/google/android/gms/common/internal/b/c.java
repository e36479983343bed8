package com.google.android.gms.common.internal.b;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * Stand-in for Play services' short name of SafeParcelWriter; each method delegates to it.
 */
public final class c {
    private c() {
    }

    /** beginObjectHeader */
    public static int a(Parcel out) {
        return SafeParcelWriter.beginObjectHeader(out);
    }

    /** finishObjectHeader */
    public static void a(Parcel out, int start) {
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    /** writeInt */
    public static void a(Parcel out, int id, int value) {
        SafeParcelWriter.writeInt(out, id, value);
    }

    /** writeString */
    public static void a(Parcel out, int id, String value, boolean writeNull) {
        SafeParcelWriter.writeString(out, id, value, writeNull);
    }

    /** writeParcelable */
    public static void a(Parcel out, int id, Parcelable value, int flags, boolean writeNull) {
        SafeParcelWriter.writeParcelable(out, id, value, flags, writeNull);
    }

    /** writeTypedList */
    public static <T extends Parcelable> void h(Parcel out, int id, List<T> value, boolean writeNull) {
        SafeParcelWriter.writeTypedList(out, id, value, writeNull);
    }
}
