/*
 * Rebuilds CheckServerAuthResult objects from a Parcel for its CREATOR. readFromParcel gets the
 * end offset from the object header. It reads fields by id until that offset: 1 is the version, 2
 * the serverAuthRequired flag and 3 the scope list. It skips unknown ids and checks that it
 * stopped exactly at the end.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public class CheckServerAuthResultCreator implements Parcelable.Creator {
    public static final int CREATOR_VERSION = 0;

    public CheckServerAuthResult readFromParcel(Parcel parcel) {
        ArrayList list = null;
        int versionCode = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults remain when a field is absent: version 0, false and a null list.
        boolean serverAuthRequired = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    serverAuthRequired = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    // The list is rebuilt element by element with Scope.CREATOR, in the order it
                    // was written.
                    list = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Goes through the package-private constructor, so the list is stored as read rather than
        // copied.
        return new CheckServerAuthResult(versionCode, serverAuthRequired, list);
    }

    public CheckServerAuthResult[] newCheckServerAuthResultArray(int size) {
        return new CheckServerAuthResult[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a typed CheckServerAuthResult array rather than a plain Object array.
        return newCheckServerAuthResultArray(size);
    }
}
