/*
 * Rebuilds AuthAccountResult objects from a Parcel for its CREATOR. readFromParcel gets the
 * object's end offset from its header. It then reads field headers until it reaches that offset,
 * dispatching on field id: 1 is the version, 2 the result code and 3 the Intent. Fields missing
 * from the parcel keep their defaults of 0, 0 and null.
 */
package com.google.android.gms.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class AuthAccountResultCreator implements Parcelable.Creator {
    public static final int CREATOR_VERSION = 0;

    public AuthAccountResult readFromParcel(Parcel parcel) {
        Intent intent = null;
        int connectionResultCode = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The field ids must match those AuthAccountResult.writeToParcel uses.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    connectionResultCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their recorded size, so a parcel with extra
                    // fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end offset taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthAccountResult(versionCode, connectionResultCode, intent);
    }

    public AuthAccountResult[] newAuthAccountResultArray(int size) {
        return new AuthAccountResult[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a typed AuthAccountResult array rather than a plain Object array.
        return newAuthAccountResultArray(size);
    }
}
