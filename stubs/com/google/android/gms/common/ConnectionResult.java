/*
 * Holds and parcels only an error code; Play services' ConnectionResult also carries a resolution
 * PendingIntent and an error message.
 */
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' ConnectionResult: a parcelable connection error code.
 */
public final class ConnectionResult implements Parcelable {
    /** Play services are not installed on this device. */
    public static final int SERVICE_MISSING = 1;
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel in) {
            return new ConnectionResult(in.readInt());
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(errorCode);
    }
}
