package com.google.android.gms.common.server.b;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.server.fieldmap.FieldCreator;
import com.google.android.gms.common.server.fieldmap.FieldMappingDictionary;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for Play services' field-mapped response base: a response whose values are stored by
 * field name, as its field descriptors (Field) in d() name them. A subclass stores the value types
 * it supports; the others are refused.
 */
public abstract class FieldMappedResponse {
    /** This response's field descriptors, by field name. */
    public abstract Map<String, Field<?, ?>> d();

    protected abstract Object a(String key);

    protected abstract boolean b(String key);

    /** Whether the field has a value stored. */
    public boolean a(Field<?, ?> field) {
        return b(field.outputFieldName);
    }

    /** The field's stored value. */
    public Object b(Field<?, ?> field) {
        return a(field.outputFieldName);
    }

    protected void a(String key, double value) { refuse(key); }
    protected void a(String key, float value) { refuse(key); }
    protected void a(String key, int value) { refuse(key); }
    protected void a(String key, long value) { refuse(key); }
    protected void a(String key, String value) { refuse(key); }
    protected void a(String key, boolean value) { refuse(key); }
    protected void a(String key, byte[] value) { refuse(key); }
    protected void a(String key, BigDecimal value) { refuse(key); }
    protected void a(String key, BigInteger value) { refuse(key); }
    protected void a(String key, ArrayList<Integer> values) { refuse(key); }
    protected void a(String key, Map<String, String> values) { refuse(key); }
    protected void b(String key, ArrayList<BigInteger> values) { refuse(key); }
    protected void c(String key, ArrayList<Long> values) { refuse(key); }
    protected void d(String key, ArrayList<Float> values) { refuse(key); }
    protected void e(String key, ArrayList<Double> values) { refuse(key); }
    protected void f(String key, ArrayList<BigDecimal> values) { refuse(key); }
    protected void g(String key, ArrayList<Boolean> values) { refuse(key); }
    protected void h(String key, ArrayList<String> values) { refuse(key); }

    private void refuse(String key) {
        throw new UnsupportedOperationException(getClass().getName() + " cannot store this type for " + key);
    }

    /**
     * A field descriptor: in and out types (with array flags), the output field name, the
     * safe-parcel field id, the concrete type of a nested response and an optional converter.
     * Read back by FieldCreator.
     */
    public static class Field<I, O> extends AbstractSafeParcelable {
        public static final Parcelable.Creator<Field> CREATOR = new FieldCreator();
        private final int versionCode;
        private final int typeIn;
        private final boolean typeInArray;
        private final int typeOut;
        private final boolean typeOutArray;
        final String outputFieldName;
        private final int safeParcelFieldId;
        private final String concreteTypeName;
        private final com.google.android.gms.common.server.a.ConverterWrapper converter;
        private FieldMappingDictionary dictionary;

        public Field(int versionCode, int typeIn, boolean typeInArray, int typeOut, boolean typeOutArray, String outputFieldName, int safeParcelFieldId, String concreteTypeName, com.google.android.gms.common.server.a.ConverterWrapper converter) {
            this.versionCode = versionCode;
            this.typeIn = typeIn;
            this.typeInArray = typeInArray;
            this.typeOut = typeOut;
            this.typeOutArray = typeOutArray;
            this.outputFieldName = outputFieldName;
            this.safeParcelFieldId = safeParcelFieldId;
            this.concreteTypeName = concreteTypeName;
            this.converter = converter;
        }

        /** Links this field to the dictionary that holds its nested type's fields. */
        public void a(FieldMappingDictionary dictionary) {
            this.dictionary = dictionary;
        }

        /** An unlinked copy of this field. */
        public Field<I, O> a() {
            return new Field<>(versionCode, typeIn, typeInArray, typeOut, typeOutArray, outputFieldName, safeParcelFieldId, concreteTypeName, converter);
        }

        /** The fields of this field's concrete type, looked up in the linked dictionary. */
        public Map<String, Field<?, ?>> c() {
            // A missing dictionary or type name gives null here, where Play services fails a
            // not-null check.
            return dictionary == null || concreteTypeName == null ? null : dictionary.getFieldMapping(concreteTypeName);
        }

        @Override
        public String toString() {
            return outputFieldName + "(v" + versionCode + " in " + typeIn + (typeInArray ? "[]" : "") + " out " + typeOut + (typeOutArray ? "[]" : "") + " id " + safeParcelFieldId + " " + concreteTypeName + (converter == null ? ")" : " converted)");
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int header = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeInt(out, 1, versionCode);
            SafeParcelWriter.writeInt(out, 2, typeIn);
            SafeParcelWriter.writeBoolean(out, 3, typeInArray);
            SafeParcelWriter.writeInt(out, 4, typeOut);
            SafeParcelWriter.writeBoolean(out, 5, typeOutArray);
            SafeParcelWriter.writeString(out, 6, outputFieldName, false);
            SafeParcelWriter.writeInt(out, 7, safeParcelFieldId);
            SafeParcelWriter.writeString(out, 8, concreteTypeName, false);
            SafeParcelWriter.writeParcelable(out, 9, converter, flags, false);
            SafeParcelWriter.finishObjectHeader(out, header);
        }
    }
}
