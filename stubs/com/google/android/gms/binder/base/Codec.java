package com.google.android.gms.binder.base;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' binder Codec: writes nullable parcelables and interfaces into a
 * transaction parcel and reads them back.
 */
public final class Codec {
    private Codec() {
    }

    /** Writes a presence flag, then the parcelable if there is one. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        parcel.writeInt(value == null ? 0 : 1);
        if (value != null) {
            value.writeToParcel(parcel, 0);
        }
    }

    public static <T> T createParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
