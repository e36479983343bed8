/*
 * Keeps, for each response class, a map from field name to field object, keyed by the class's
 * canonical name, and carries that two-level map across a Parcel as a flat list. writeToParcel
 * turns each class into an Entry holding one FieldMapPair per field. The SafeParcel constructor
 * rebuilds the nested HashMaps from that list and then calls linkFields, so every field is handed
 * this dictionary only once all classes are in place. The public constructor starts empty and
 * relies on put to fill it; every lookup goes by canonical name, so a Class and its name string
 * reach the same entry.
 */
package com.google.android.gms.common.server.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.server.b.FieldMappedResponse;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Parcelable form of the dictionary: field 1 is the version, field 2 the list of Entries, field 3
 * the root class name, written in that order by writeToParcel.
 */
@SafeParcelable.Class(creator = "FieldMappingDictionaryCreator")
public class FieldMappingDictionary extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FieldMappingDictionary> CREATOR =
            new FieldMappingDictionaryCreator();

    /**
     * Outer key is a class's canonical name; inner key is a field name. Every read, write, link
     * and copy goes through this map.
     */
    private final HashMap<String, Map<String, FieldMappedResponse.Field<?, ?>>> mappings;

    /**
     * Canonical name of the class the dictionary was built for. It is required, since the
     * SafeParcel constructor rejects null.
     */
    @SafeParcelable.Field(id = 3, getter = "getRootClassName")
    private final String rootClassName;

    @SafeParcelable.Field(id = 2, getter = "getSerializedDictionary")
    private final ArrayList<FieldMappingDictionary.Entry> serializedDictionary;

    /**
     * Both constructors keep the version they are given; the public one uses 1.
     */
    @SafeParcelable.VersionField(id = 1)
    private final int versionCode;

    /**
     * Starts with no mappings, so put must be called for each class before lookups find anything.
     */
    public FieldMappingDictionary(Class<? extends FieldMappedResponse> rootClazz) {
        this.versionCode = 1;
        this.serializedDictionary = null;
        this.mappings = new HashMap();
        this.rootClassName = rootClazz.getCanonicalName();
    }

    /**
     * Rebuilds the nested maps from the parcelled Entries. For example, Entries "A" with pairs x
     * and y and "B" with pair z give {A: {x, y}, B: {z}}.
     */
    @SafeParcelable.Constructor
    FieldMappingDictionary(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) ArrayList<FieldMappingDictionary.Entry> serializedDictionary, @SafeParcelable.Param(id = 3) String rootClassName) {
        this.versionCode = versionCode;
        this.serializedDictionary = null;
        HashMap mappings = new HashMap();
        // The list must not be null, or size() throws before anything is built.
        int size = serializedDictionary.size();

        int i;
        FieldMappingDictionary.Entry entry;
        String className;
        HashMap fieldMappings;
        int pairCount;
        for (i = 0; i < size; ++i) {
            entry = serializedDictionary.get(i);
            className = entry.className;
            fieldMappings = new HashMap();
            pairCount = entry.fieldMapPairs.size();

            for (int j = 0; j < pairCount; ++j) {
                FieldMappingDictionary.FieldMapPair fieldMapPair = entry.fieldMapPairs.get(j);
                // A field name that repeats within one Entry keeps the last pair's field.
                fieldMappings.put(fieldMapPair.fieldName, fieldMapPair.field);
            }

            // A class name that repeats across Entries keeps the later Entry's fields.
            mappings.put(className, fieldMappings);
        }

        this.mappings = mappings;
        // The check runs after the maps are built, so a null name fails only once the list has
        // been read.
        this.rootClassName = Preconditions.checkNotNull(rootClassName);
        // Runs last, because linking passes this dictionary to the fields and needs all classes
        // already mapped.
        this.linkFields();
    }

    /**
     * Returns null when the class was never added.
     */
    @VisibleForTesting
    public Map<String, FieldMappedResponse.Field<?, ?>> getFieldMapping(Class<? extends FieldMappedResponse> responseClazz) {
        return this.mappings.get(responseClazz.getCanonicalName());
    }

    public Map<String, FieldMappedResponse.Field<?, ?>> getFieldMapping(String canonicalName) {
        return this.mappings.get(canonicalName);
    }

    /**
     * Hands this dictionary to every field of every class, in hash order. Both the constructor and
     * callers rely on it running after all mappings exist.
     */
    public void linkFields() {

        String fieldName;
        FieldMappedResponse.Field field;
        for(Iterator classNameIterator = this.mappings.keySet().iterator(); classNameIterator.hasNext(); ) {
            String className = (String)classNameIterator.next();
            Map fieldMapping = this.mappings.get(className);
            for(Iterator fieldMappingIterator = fieldMapping.keySet().iterator(); fieldMappingIterator.hasNext(); ) {
                fieldName = (String)fieldMappingIterator.next();
                field = (FieldMappedResponse.Field)fieldMapping.get(fieldName);
                // Each stored field must be non-null, or this call throws.
                field.a(this);
            }
        }
    }

    /**
     * Replaces any mapping already stored under the same canonical name; the given map itself is
     * stored, not a copy.
     */
    public void put(Class<? extends FieldMappedResponse> responseClazz, Map<String, FieldMappedResponse.Field<?, ?>> fieldMapping) {
        this.mappings.put(responseClazz.getCanonicalName(), fieldMapping);
    }

    /**
     * Replaces each class's field map with a new map of the same names, holding the result of
     * calling a() on each field.
     */
    public void copyFields() {
        Iterator classNameIterator = this.mappings.keySet().iterator();

        while(classNameIterator.hasNext()) {
            String className = (String)classNameIterator.next();
            Map fieldMapping = this.mappings.get(className);
            HashMap newFieldMapping = new HashMap();
            Iterator fieldMappingIterator = fieldMapping.keySet().iterator();

            while(fieldMappingIterator.hasNext()) {
                String fieldName = (String)fieldMappingIterator.next();
                FieldMappedResponse.Field field = (FieldMappedResponse.Field)fieldMapping.get(fieldName);
                newFieldMapping.put(fieldName, field.a());
            }

            // Putting under a key that already exists is not a structural change, so the iteration
            // over the key set keeps going safely.
            this.mappings.put(className, newFieldMapping);
        }
    }

    public boolean hasFieldMapping(Class<? extends FieldMappedResponse> responseClazz) {
        return this.mappings.containsKey(responseClazz.getCanonicalName());
    }

    public String getRootClassName() {
        return this.rootClassName;
    }

    /**
     * Lists each class name followed by a colon and a line break, then its fields as "  name:
     * value".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        String className;
        for(Iterator classNameIterator = this.mappings.keySet().iterator(); classNameIterator.hasNext(); ) {
            className = (String)classNameIterator.next();
            sb.append(className).append(":\n");
            Map fieldMap = this.mappings.get(className);
            Iterator fieldMapIterator = fieldMap.keySet().iterator();

            while(fieldMapIterator.hasNext()) {
                String fieldName = (String)fieldMapIterator.next();
                sb.append("  ").append(fieldName).append(": ").append(fieldMap.get(fieldName));
            }
        }

        return sb.toString();
    }

    /**
     * Builds the Entry list fresh from mappings on each write, so the parcel always reflects the
     * current map. Its order follows HashMap iteration.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.versionCode);
        ArrayList entries = new ArrayList();
        Iterator classNameIterator = this.mappings.keySet().iterator();

        while(classNameIterator.hasNext()) {
            String className = (String)classNameIterator.next();
            entries.add(new FieldMappingDictionary.Entry(className, this.mappings.get(className)));
        }

        SafeParcelWriter.writeTypedList(out, 2, entries, false);
        SafeParcelWriter.writeString(out, 3, this.getRootClassName(), false);
        SafeParcelWriter.finishObjectHeader(out, header);
    }

    /**
     * One class's fields in parcelled form: the canonical name plus a list of name and field
     * pairs.
     */
    @SafeParcelable.Class(creator = "FieldMappingDictionaryEntryCreator")
    public static class Entry extends AbstractSafeParcelable {
        public static final Parcelable.Creator<FieldMappingDictionary.Entry> CREATOR = new FieldMappingDictionaryEntryCreator();

        @SafeParcelable.Field(id = 2)
        final String className;

        @SafeParcelable.Field(id = 3)
        final ArrayList<FieldMappingDictionary.FieldMapPair> fieldMapPairs;

        @SafeParcelable.VersionField(id = 1)
        private final int versionCode;

        /**
         * A null field map gives a null pair list; otherwise there is one pair per field, in the
         * map's iteration order.
         */
        Entry(String className, Map<String, FieldMappedResponse.Field<?, ?>> fieldMapping) {
            this.versionCode = 1;
            this.className = className;
            ArrayList newMapping = null;
            if (fieldMapping != null) {
                newMapping = new ArrayList();
                Iterator fieldNameIterator = fieldMapping.keySet().iterator();

                while(fieldNameIterator.hasNext()) {
                    String fieldName = (String)fieldNameIterator.next();
                    newMapping.add(new FieldMappingDictionary.FieldMapPair(fieldName, fieldMapping.get(fieldName)));
                }
            }

            this.fieldMapPairs = newMapping;
        }

        /**
         * Used when reading from a Parcel; it keeps the given list as is.
         */
        @SafeParcelable.Constructor
        Entry(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) String fullClassName, @SafeParcelable.Param(id = 3) ArrayList<FieldMappingDictionary.FieldMapPair> fieldMapPairs) {
            this.versionCode = versionCode;
            this.className = fullClassName;
            this.fieldMapPairs = fieldMapPairs;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int header = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeInt(out, 1, this.versionCode);
            SafeParcelWriter.writeString(out, 2, this.className, false);
            SafeParcelWriter.writeTypedList(out, 3, this.fieldMapPairs, false);
            SafeParcelWriter.finishObjectHeader(out, header);
        }
    }

    /**
     * One field name with its field. The field is written as a nested Parcelable, field id 3.
     */
    @SafeParcelable.Class(creator = "FieldMapPairCreator")
    public static class FieldMapPair extends AbstractSafeParcelable {
        public static final Parcelable.Creator<FieldMappingDictionary.FieldMapPair> CREATOR = new FieldMapPairCreator();

        @SafeParcelable.Field(id = 2)
        final String fieldName;

        @SafeParcelable.Field(id = 3)
        final FieldMappedResponse.Field<?, ?> field;

        @SafeParcelable.VersionField(id = 1)
        private final int versionCode;

        FieldMapPair(String fieldName, FieldMappedResponse.Field<?, ?> field) {
            this.versionCode = 1;
            this.fieldName = fieldName;
            this.field = field;
        }

        @SafeParcelable.Constructor
        FieldMapPair(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) String fieldName, @SafeParcelable.Param(id = 3) FieldMappedResponse.Field<?, ?> field) {
            this.versionCode = versionCode;
            this.fieldName = fieldName;
            this.field = field;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int header = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeInt(out, 1, this.versionCode);
            SafeParcelWriter.writeString(out, 2, this.fieldName, false);
            SafeParcelWriter.writeParcelable(out, 3, this.field, flags, false);
            SafeParcelWriter.finishObjectHeader(out, header);
        }
    }
}
