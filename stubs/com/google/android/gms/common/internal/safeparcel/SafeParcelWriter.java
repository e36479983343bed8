package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Stand-in for Play services' SafeParcelWriter. Each field starts with a header int: the field id
 * in the low 16 bits, its size in bytes in the high 16 bits; fields of unknown length (strings,
 * parcelables, lists) put 0xFFFF there and follow it with a size int filled in once written. An
 * object is such a field under id OBJECT_HEADER, so a reader can skip it whole.
 */
public final class SafeParcelWriter {
    /**
     * Play services marks objects with a different id, so a parcel it wrote fails
     * validateObjectHeader here.
     */
    static final int OBJECT_HEADER = 0x5AFE;
    static final int LONG_SIZE = 0xFFFF0000;

    private SafeParcelWriter() {
    }

    public static int beginObjectHeader(Parcel parcel) {
        return beginField(parcel, OBJECT_HEADER);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        parcel.writeInt(id | 4 << 16);
        parcel.writeInt(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeInt(parcel, id, value ? 1 : 0);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (writeNullOrSkip(parcel, id, value, writeNull)) {
            int start = beginField(parcel, id);
            parcel.writeString(value);
            finishField(parcel, start);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (writeNullOrSkip(parcel, id, value, writeNull)) {
            int start = beginField(parcel, id);
            value.writeToParcel(parcel, flags);
            finishField(parcel, start);
        }
    }

    public static <T extends Parcelable> void writeTypedList(Parcel parcel, int id, List<T> value, boolean writeNull) {
        if (writeNullOrSkip(parcel, id, value, writeNull)) {
            int start = beginField(parcel, id);
            parcel.writeTypedList(value);
            finishField(parcel, start);
        }
    }

    /** Returns whether a value is there to write; a null one becomes an empty field or nothing. */
    private static boolean writeNullOrSkip(Parcel parcel, int id, Object value, boolean writeNull) {
        if (value == null && writeNull) {
            parcel.writeInt(id);
        }
        return value != null;
    }

    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(id | LONG_SIZE);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
