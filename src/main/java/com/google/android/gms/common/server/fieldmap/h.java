package com.google.android.gms.common.server.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ao;
import com.google.android.gms.common.util.an;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds, per response class name, a map from field name to field descriptor, and parcels it as a
 * list of entries.
 */
@com.google.android.gms.common.internal.b.d.a_2(a = "FieldMappingDictionaryCreator")
public class h extends com.google.android.gms.common.internal.b.a_2 {
    public static final Parcelable.Creator<h> CREATOR =
            new FieldMappingDictionaryCreator();

    /**
     * Keyed by canonical class name, so classes without a canonical name all share the null key.
     */
    private final HashMap<String, Map<String, com.google.android.gms.common.server.b.b_2.a_2<?, ?>>> b;

    @com.google.android.gms.common.internal.b.d.c(a = 3, b = "getRootClassName")
    private final String d;

    @com.google.android.gms.common.internal.b.d.c(a = 2, b = "getSerializedDictionary")
    private final ArrayList<h.a_2> c_3;

    @com.google.android.gms.common.internal.b.d.g(a = 1)
    private final int a;

    /**
     * Built empty for local registration; the root name is taken from the given class.
     */
    public h(Class<? extends com.google.android.gms.common.server.b.b_2> rootClazz) {
        this.a = 1;
        this.c_3 = null;
        this.b = new HashMap();
        this.d = rootClazz.getCanonicalName();
    }

    /**
     * Parcel constructor; it rebuilds the nested maps from the flat entry list.
     */
    @com.google.android.gms.common.internal.b.d.b_2
    h(@com.google.android.gms.common.internal.b.d.e(a = 1) int versionCode, @com.google.android.gms.common.internal.b.d.e(a = 2) ArrayList<h.a_2> serializedDictionary, @com.google.android.gms.common.internal.b.d.e(a = 3) String rootClassName) {
        this.a = versionCode;
        this.c_3 = null;
        HashMap mappings = new HashMap();
        // Throws if the list is null, which happens when field id 2 was absent from the parcel.
        int size = serializedDictionary.size();

        int i;
        h.a_2 fma;
        String className;
        HashMap fieldMappings;
        int capacity;
        for (i = 0; i < size; ++i) {
            fma = serializedDictionary.get(i);
            className = fma.a;
            fieldMappings = new HashMap();
            // Also throws if an entry was written with a null field mapping, since that entry's
            // list is then null.
            capacity = fma.b.size();

            for (int j = 0; j < capacity; ++j) {
                h.b_2 fieldMapPair = fma.b.get(j);
                // A repeated field name keeps the last pair read.
                fieldMappings.put(fieldMapPair.a, fieldMapPair.b);
            }

            // A repeated class name replaces the earlier entry's whole map.
            mappings.put(className, fieldMappings);
        }

        this.b = mappings;
        // The root class name must be present; the check rejects a null value.
        this.d = (String) ao.a((Object) rootClassName);
        // Runs after the maps are filled so every field is linked back to this dictionary.
        this.a();
    }

    /**
     * Returns null when the class was never registered.
     */
    @an
    public Map<String, com.google.android.gms.common.server.b.b_2.a_2<?, ?>> a(Class<? extends com.google.android.gms.common.server.b.b_2> responseClazz) {
        return this.b.get(responseClazz.getCanonicalName());
    }

    public Map<String, com.google.android.gms.common.server.b.b_2.a_2<?, ?>> a(String canonicalName) {
        return this.b.get(canonicalName);
    }

    /**
     * Links every field descriptor to this dictionary; call again after adding mappings.
     */
    public void a() {

        String fieldName;
        com.google.android.gms.common.server.b.b_2.a_2 field;
        for(Iterator classNameIterator = this.b.keySet().iterator(); classNameIterator.hasNext(); ) {
            String className = (String)classNameIterator.next();
            Map fieldMapping = this.b.get(className);
            for(Iterator fieldMappingIterator = fieldMapping.keySet().iterator(); fieldMappingIterator.hasNext(); ) {
                fieldName = (String)fieldMappingIterator.next();
                field = (com.google.android.gms.common.server.b.b_2.a_2)fieldMapping.get(fieldName);
                field.a(this);
            }
        }
    }

    /**
     * Replaces any mapping already stored for that class.
     */
    public void a(Class<? extends com.google.android.gms.common.server.b.b_2> responseClazz, Map<String, com.google.android.gms.common.server.b.b_2.a_2<?, ?>> fieldMapping) {
        this.b.put(responseClazz.getCanonicalName(), fieldMapping);
    }

    /**
     * Swaps every field for the value its a() returns, putting new maps back under existing keys
     * only, so the key set is never changed during iteration.
     */
    public void b() {
        Iterator classNameIterator = this.b.keySet().iterator();

        while(classNameIterator.hasNext()) {
            String className = (String)classNameIterator.next();
            Map fieldMapping = this.b.get(className);
            HashMap newFieldMapping = new HashMap();
            Iterator fieldMappingIterator = fieldMapping.keySet().iterator();

            while(fieldMappingIterator.hasNext()) {
                String fieldName = (String)fieldMappingIterator.next();
                com.google.android.gms.common.server.b.b_2.a_2 field = (com.google.android.gms.common.server.b.b_2.a_2)fieldMapping.get(fieldName);
                newFieldMapping.put(fieldName, field.a());
            }

            this.b.put(className, newFieldMapping);
        }
    }

    public boolean b(Class<? extends com.google.android.gms.common.server.b.b_2> responseClazz) {
        return this.b.containsKey(responseClazz.getCanonicalName());
    }

    public String c() {
        return this.d;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        String className;
        for(Iterator classNameIterator = this.b.keySet().iterator(); classNameIterator.hasNext(); ) {
            className = (String)classNameIterator.next();
            // Field lines carry no newline, so fields of one class run together on a line.
            sb.append(className).append(":\n");
            Map fieldMap = this.b.get(className);
            Iterator fieldMapIterator = fieldMap.keySet().iterator();

            while(fieldMapIterator.hasNext()) {
                String fieldName = (String)fieldMapIterator.next();
                sb.append("  ").append(fieldName).append(": ").append(fieldMap.get(fieldName));
            }
        }

        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Begins a length-prefixed block; the returned position is needed to close it.
        int versionCode = com.google.android.gms.common.internal.b.c.a(out);
        com.google.android.gms.common.internal.b.c.a(out, 1, this.a);
        // The map is flattened into entries because the parcel writer stores lists, not maps; the
        // reader rebuilds the map.
        ArrayList entries = new ArrayList();
        Iterator classNameIterator = this.b.keySet().iterator();

        while(classNameIterator.hasNext()) {
            String className = (String)classNameIterator.next();
            entries.add(new h.a_2(className, this.b.get(className)));
        }

        com.google.android.gms.common.internal.b.c.h(out, 2, entries, false);
        com.google.android.gms.common.internal.b.c.a(out, 3, this.c(), false);
        // Closes the block, back-filling its length so readers can skip it.
        com.google.android.gms.common.internal.b.c.a(out, versionCode);
    }

    @com.google.android.gms.common.internal.b.d.a_2(a = "FieldMappingDictionaryEntryCreator")
    public static class a_2 extends com.google.android.gms.common.internal.b.a_2 {
        public static final Parcelable.Creator<h.a_2> CREATOR = new FieldMappingDictionaryEntryCreator();

        @com.google.android.gms.common.internal.b.d.c(a = 2)
        final String a;

        @com.google.android.gms.common.internal.b.d.c(a = 3)
        final ArrayList<h.b_2> b;

        @com.google.android.gms.common.internal.b.d.g(a = 1)
        private final int c_3;

        /**
         * A null field mapping leaves the pair list null rather than empty.
         */
        a_2(String className, Map<String, com.google.android.gms.common.server.b.b_2.a_2<?, ?>> fieldMapping) {
            this.c_3 = 1;
            this.a = className;
            ArrayList newMapping = null;
            if (fieldMapping != null) {
                newMapping = new ArrayList();
                Iterator fieldNameIterator = fieldMapping.keySet().iterator();

                while(fieldNameIterator.hasNext()) {
                    String fieldName = (String)fieldNameIterator.next();
                    newMapping.add(new h.b_2(fieldName, fieldMapping.get(fieldName)));
                }
            }

            this.b = newMapping;
        }

        @com.google.android.gms.common.internal.b.d.b_2
        a_2(@com.google.android.gms.common.internal.b.d.e(a = 1) int versionCode, @com.google.android.gms.common.internal.b.d.e(a = 2) String fullClassName, @com.google.android.gms.common.internal.b.d.e(a = 3) ArrayList<h.b_2> fieldMapPairs) {
            this.c_3 = versionCode;
            this.a = fullClassName;
            this.b = fieldMapPairs;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int versionCode = com.google.android.gms.common.internal.b.c.a(out);
            com.google.android.gms.common.internal.b.c.a(out, 1, this.c_3);
            com.google.android.gms.common.internal.b.c.a(out, 2, this.a, false);
            // Writes the pair list as field id 3, matching what the entry creator reads.
            com.google.android.gms.common.internal.b.c.h(out, 3, this.b, false);
            com.google.android.gms.common.internal.b.c.a(out, versionCode);
        }
    }

    @com.google.android.gms.common.internal.b.d.a_2(a = "FieldMapPairCreator")
    public static class b_2 extends com.google.android.gms.common.internal.b.a_2 {
        public static final Parcelable.Creator<h.b_2> CREATOR = new FieldMapPairCreator();

        @com.google.android.gms.common.internal.b.d.c(a = 2)
        final String a;

        @com.google.android.gms.common.internal.b.d.c(a = 3)
        final com.google.android.gms.common.server.b.b_2.a_2<?, ?> b;

        @com.google.android.gms.common.internal.b.d.g(a = 1)
        private final int c_3;

        /**
         * Local constructor; the version is always 1.
         */
        b_2(String fieldName, com.google.android.gms.common.server.b.b_2.a_2<?, ?> field) {
            this.c_3 = 1;
            this.a = fieldName;
            this.b = field;
        }

        @com.google.android.gms.common.internal.b.d.b_2
        b_2(@com.google.android.gms.common.internal.b.d.e(a = 1) int versionCode, @com.google.android.gms.common.internal.b.d.e(a = 2) String fieldName, @com.google.android.gms.common.internal.b.d.e(a = 3) com.google.android.gms.common.server.b.b_2.a_2<?, ?> field) {
            this.c_3 = versionCode;
            this.a = fieldName;
            this.b = field;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int versionCode = com.google.android.gms.common.internal.b.c.a(out);
            com.google.android.gms.common.internal.b.c.a(out, 1, this.c_3);
            com.google.android.gms.common.internal.b.c.a(out, 2, this.a, false);
            // Passes flags through so the nested descriptor is written with the same parcel flags.
            com.google.android.gms.common.internal.b.c.a(out, 3, this.b, flags, false);
            com.google.android.gms.common.internal.b.c.a(out, versionCode);
        }
    }
}
