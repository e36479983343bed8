package com.google.android.gms.common.server.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for Play services' parcelable converter wrapper that a field descriptor may carry. No
 * caller converts with it, so it parcels as an empty object; its creator skips whatever fields a
 * writer put in it.
 */
public class ConverterWrapper extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConverterWrapper> CREATOR = new Parcelable.Creator<ConverterWrapper>() {
        @Override
        public ConverterWrapper createFromParcel(Parcel in) {
            int end = SafeParcelReader.validateObjectHeader(in);
            in.setDataPosition(end);
            return new ConverterWrapper();
        }

        @Override
        public ConverterWrapper[] newArray(int size) {
            return new ConverterWrapper[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
