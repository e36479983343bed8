/*
 * Reports the outcome of resolving an account as a Parcelable Result. It carries a connection
 * result code, an optional Intent for resolving a failure, and a version code. getStatus maps code
 * 0 to Status.RESULT_SUCCESS and every other code to Status.RESULT_CANCELED. writeToParcel writes
 * fields 1 to 3 inside a SafeParcel object header, and AuthAccountResultCreator reads them back by
 * id into the package-private constructor. The annotation ids, the writer and the creator must
 * therefore stay in step.
 */
package com.google.android.gms.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "AuthAccountResultCreator")
public class AuthAccountResult extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<AuthAccountResult> CREATOR = new AuthAccountResultCreator();
    @SafeParcelable.Field(id = 2, getter = "getConnectionResultCode")
    private int connectionResultCode;
    @SafeParcelable.Field(id = 3, getter = "getRawAuthResolutionIntent")
    private Intent rawAuthResolutionIntent;
    @SafeParcelable.VersionField(id = 1)
    private final int versionCode;

    /**
     * Gives code 0 with no intent, so getStatus reports success.
     */
    public AuthAccountResult() {
        this(0, null);
    }

    /**
     * Used by AuthAccountResultCreator, which passes whatever version it read; the value is 0 when
     * field 1 is absent.
     */
    @SafeParcelable.Constructor
    AuthAccountResult(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) int connectionResultCode, @SafeParcelable.Param(id = 3) Intent rawAuthResolutionIntent) {
        this.versionCode = versionCode;
        this.connectionResultCode = connectionResultCode;
        this.rawAuthResolutionIntent = rawAuthResolutionIntent;
    }

    public AuthAccountResult(int connectionResultCode, Intent rawAuthResolutionIntent) {
        // Locally created results always carry version 2.
        this(2, connectionResultCode, rawAuthResolutionIntent);
    }

    @Override
    public Status getStatus() {
        return this.connectionResultCode == 0 ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }

    public int getConnectionResultCode() {
        return this.connectionResultCode;
    }

    public Intent getRawAuthResolutionIntent() {
        return this.rawAuthResolutionIntent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The header offset returned here must go to finishObjectHeader once every field is
        // written, so the object's total length can be recorded.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        SafeParcelWriter.writeInt(parcel, 2, getConnectionResultCode());
        SafeParcelWriter.writeParcelable(parcel, 3, getRawAuthResolutionIntent(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
