package com.google.android.gms.common.internal.b;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Stand-in for Play services' short name of SafeParcelReader; each method delegates to it.
 */
public final class b_2 {
    private b_2() {
    }

    /** validateObjectHeader */
    public static int b(Parcel in) {
        return SafeParcelReader.validateObjectHeader(in);
    }

    /** readHeader */
    public static int a(Parcel in) {
        return SafeParcelReader.readHeader(in);
    }

    /** getFieldId */
    public static int a(int header) {
        return SafeParcelReader.getFieldId(header);
    }

    /** readInt */
    public static int h(Parcel in, int header) {
        return SafeParcelReader.readInt(in, header);
    }

    /** readBoolean */
    public static boolean c(Parcel in, int header) {
        return SafeParcelReader.readBoolean(in, header);
    }

    /** createString */
    public static String r(Parcel in, int header) {
        return SafeParcelReader.createString(in, header);
    }

    /** createParcelable */
    public static <T> T a(Parcel in, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(in, header, creator);
    }

    /** createTypedList */
    public static <T> ArrayList<T> d(Parcel in, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(in, header, creator);
    }

    /** skipUnknownField */
    public static void b(Parcel in, int header) {
        SafeParcelReader.skipUnknownField(in, header);
    }

    /** ensureAtEnd */
    public static void Z(Parcel in, int end) {
        SafeParcelReader.ensureAtEnd(in, end);
    }
}
