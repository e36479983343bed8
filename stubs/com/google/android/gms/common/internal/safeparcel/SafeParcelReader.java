/*
 * Every failure here throws BadParcelableException, where Play services' SafeParcelReader throws
 * its own SafeParcelReader.ParseException, a RuntimeException.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stand-in for Play services' SafeParcelReader: reads the format SafeParcelWriter describes and
 * refuses a parcel whose headers or sizes do not fit it.
 */
public final class SafeParcelReader {
    private SafeParcelReader() {
    }

    /** Reads an object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        if (getFieldId(header) != SafeParcelWriter.OBJECT_HEADER) {
            throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int size = readSize(parcel, header);
        int end = parcel.dataPosition() + size;
        if (size < 0 || end > parcel.dataSize()) {
            throw new BadParcelableException("Object size " + size + " runs past the parcel");
        }
        return end;
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int readInt(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size != 4) {
            throw new BadParcelableException("Field " + getFieldId(header) + " has size " + size + ", expected 4");
        }
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return readInt(parcel, header) != 0;
    }

    public static String createString(Parcel parcel, int header) {
        int end = endOf(parcel, header);
        return end < 0 ? null : atEnd(parcel, end, parcel.readString());
    }

    public static <T> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = endOf(parcel, header);
        return end < 0 ? null : atEnd(parcel, end, creator.createFromParcel(parcel));
    }

    public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = endOf(parcel, header);
        return end < 0 ? null : atEnd(parcel, end, parcel.createTypedArrayList(creator));
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Read to " + parcel.dataPosition() + ", object ends at " + end);
        }
    }

    private static int readSize(Parcel parcel, int header) {
        return (header & SafeParcelWriter.LONG_SIZE) == SafeParcelWriter.LONG_SIZE ? parcel.readInt() : header >>> 16;
    }

    /** Returns where the field's value ends, or -1 for an empty (null) field. */
    private static int endOf(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        return size == 0 ? -1 : parcel.dataPosition() + size;
    }

    /** Moves to the field's end, so whatever the value did not read is skipped. */
    private static <T> T atEnd(Parcel parcel, int end, T value) {
        parcel.setDataPosition(end);
        return value;
    }
}
