package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' RevokeAccessResponse: the parcelable answer to revoking access. No
 * caller reads its contents, so it carries none.
 */
public final class RevokeAccessResponse implements Parcelable {
    public static final Parcelable.Creator<RevokeAccessResponse> CREATOR = new Parcelable.Creator<RevokeAccessResponse>() {
        @Override
        public RevokeAccessResponse createFromParcel(Parcel in) {
            return new RevokeAccessResponse();
        }

        @Override
        public RevokeAccessResponse[] newArray(int size) {
            return new RevokeAccessResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
