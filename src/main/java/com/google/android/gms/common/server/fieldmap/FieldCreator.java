/*
 * Rebuilds a FieldMappedResponse.Field from a SafeParcel-encoded Parcel and acts as its raw
 * Parcelable.Creator. a(Parcel) first validates the object header to learn where the object ends.
 * It then loops over tagged fields, using each field id to fill one local, and passes all nine
 * values to the Field constructor. createFromParcel and newArray only forward to the two a
 * overloads.
 */
package com.google.android.gms.common.server.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.a.ConverterWrapper;
import com.google.android.gms.common.server.b.FieldMappedResponse;

public class FieldCreator implements Parcelable.Creator {
    public static final int a = 0;

    public FieldCreator() {
    }

    /**
     * Each local starts at its default (0, false or null), so a field missing from the parcel
     * reaches the constructor as that default; for example, an absent id 6 leaves outputFieldName
     * null.
     */
    public FieldMappedResponse.Field a(Parcel in) {
        int versionCode = 0;
        int typeIn = 0;
        boolean typeInArray = false;
        int typeOut = 0;
        boolean typeOutArray = false;
        String outputFieldName = null;
        int safeParcelFieldId = 0;
        String concreteTypeName = null;
        ConverterWrapper converterConfig = null;

        int end = SafeParcelReader.validateObjectHeader(in);
        // The loop compares the position with the end returned by the header check, so reading
        // stops at this object's boundary even when more data follows in the parcel.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    typeIn = SafeParcelReader.readInt(in, header);
                    break;
                case 3:
                    typeInArray = SafeParcelReader.readBoolean(in, header);
                    break;
                case 4:
                    typeOut = SafeParcelReader.readInt(in, header);
                    break;
                case 5:
                    typeOutArray = SafeParcelReader.readBoolean(in, header);
                    break;
                case 6:
                    outputFieldName = SafeParcelReader.createString(in, header);
                    break;
                case 7:
                    safeParcelFieldId = SafeParcelReader.readInt(in, header);
                    break;
                case 8:
                    concreteTypeName = SafeParcelReader.createString(in, header);
                    break;
                case 9:
                    // The nested converter is decoded from the same parcel by ConverterWrapper's
                    // own CREATOR, which moves the position past it.
                    converterConfig = SafeParcelReader.createParcelable(in, header, ConverterWrapper.CREATOR);
                    break;
                // Unknown ids are skipped rather than rejected, so a parcel with extra fields
                // still decodes; a repeated known id simply overwrites the earlier value.
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }

        SafeParcelReader.ensureAtEnd(in, end);
        FieldMappedResponse.Field result =
                new FieldMappedResponse.Field(versionCode, typeIn, typeInArray, typeOut, typeOutArray, outputFieldName,
                        safeParcelFieldId, concreteTypeName, converterConfig);
        return result;
    }

    public FieldMappedResponse.Field[] a(int size) {
        return new FieldMappedResponse.Field[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return this.a(in);
    }

    @Override
    public Object[] newArray(int size) {
        return this.a(size);
    }
}
