package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' GoogleSignInAccount: the account a sign-in yields. Sign-in is not
 * available on this machine and no caller reads an account's details, so it carries none.
 */
public final class GoogleSignInAccount implements Parcelable {
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new Parcelable.Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount();
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcels nothing; Play services' account parcels its fields.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
