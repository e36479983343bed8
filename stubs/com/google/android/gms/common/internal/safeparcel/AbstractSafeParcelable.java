package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * Stand-in for Play services' AbstractSafeParcelable: the base of classes written in the
 * safe-parcel format. It is a plain Parcelable, so that SafeParcelable's annotation names (Class
 * among them) do not shadow other names inside its subclasses.
 */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
