/*
 * Exercises the field-mapping types of this package. A dictionary of per-class field tables is
 * written to a Parcel and read back. Two response kinds store values by key. A
 * SafeParcelableResponse subclass takes its equality, hash and bytes from its set values. The
 * shared FIELDS table with three entries serves every test.
 */
package com.google.android.gms.common.server.b;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import com.google.android.gms.common.server.fieldmap.FieldMappingDictionary;
import com.google.android.gms.common.server.fieldmap.SafeParcelableResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FieldMappingTest {
    /**
     * Keyed by field name. "child" names MapResponse as its concrete type, "tags" has a converter
     * and "id" has neither.
     */
    private static final Map<String, FieldMappedResponse.Field<?, ?>> FIELDS = new HashMap<>();

    static {
        FIELDS.put("id", field("id", null, null));
        FIELDS.put("child", field("child", MapResponse.class.getCanonicalName(), null));
        FIELDS.put("tags", field("tags", null, new com.google.android.gms.common.server.a.ConverterWrapper()));
    }

    private static FieldMappedResponse.Field<?, ?> field(String name, String concreteType, com.google.android.gms.common.server.a.ConverterWrapper converter) {
        // The booleans come from whether a concrete type and a converter were given, so they
        // always agree with them; for "child" the third argument is true and the fifth false. The
        // second and seventh arguments come from the name, for example 2 for "id".
        return new FieldMappedResponse.Field<>(1, name.length(), concreteType != null, 7, converter != null, name, name.hashCode(), concreteType, converter);
    }

    @Test
    public void dictionaryRoundTripsAndLinksItsFields() {
        FieldMappingDictionary dictionary = new FieldMappingDictionary(ContentValuesResponse.class);
        dictionary.put(ContentValuesResponse.class, FIELDS);
        // Gives MapResponse its own table so that the "child" field's concrete type can be
        // resolved to it once the dictionary is read back.
        dictionary.put(MapResponse.class, java.util.Collections.singletonMap("n", field("n", null, null)));
        Parcel parcel = Parcel.obtain();
        dictionary.writeToParcel(parcel, 0);
        // Rewinds so that the creator reads from the start of what was just written.
        parcel.setDataPosition(0);
        FieldMappingDictionary read = FieldMappingDictionary.CREATOR.createFromParcel(parcel);
        assertEquals(dictionary.toString(), read.toString());
        assertEquals(ContentValuesResponse.class.getCanonicalName(), read.getRootClassName());
        // Expects the "child" field read back to be linked to the very map the dictionary holds
        // for MapResponse, not to an equal copy.
        assertSame(read.getFieldMapping(MapResponse.class), read.getFieldMapping(ContentValuesResponse.class).get("child").c());
    }

    @Test
    public void responsesStoreValuesByKey() {
        // The anonymous subclass only supplies d(), the field table, and stores values through the
        // inherited methods.
        ContentValuesResponse values = new ContentValuesResponse() {
            @Override
            public Map<String, FieldMappedResponse.Field<?, ?>> d() {
                return FIELDS;
            }
        };
        values.a("id", 5);
        // "name" is not in FIELDS, yet it is stored, and b reports it present; b("tags") is false
        // only because no value was set for it.
        values.a("name", "x");
        MapResponse map = new MapResponse() {
            @Override
            public Map<String, FieldMappedResponse.Field<?, ?>> d() {
                return FIELDS;
            }
        };
        ArrayList<String> tags = new ArrayList<>(asList("a", "b"));
        map.h("tags", tags);
        // Stored as a Long, and the assertion expects 5L back, not an Integer.
        map.a("id", 5L);
        assertEquals(asList(5, "x", true, false), asList(values.a("id"), values.a("name"), values.b("name"), values.b("tags")));
        assertEquals(asList(tags, 5L, true, false), asList(map.a("tags"), map.a("id"), map.b("tags"), map.b("name")));
    }

    @Test
    public void mappedResponsesCompareAndHashBySetFieldsAndGiveTheirBytes() {
        Response response = new Response("id", 1, "tags", "a");
        Response same = new Response("id", 1, "tags", "a", "unmapped", 2);
        // The extra "unmapped" key is not in FIELDS and does not stop equality, so equals and
        // hashCode go only by the mapped fields.
        assertEquals(response, same);
        assertEquals(response.hashCode(), same.hashCode());
        // Unequal because "tags" is set on one side only.
        assertNotEquals(response, new Response("id", 1));
        assertNotEquals(response, new Response("id", 1, "tags", "b"));
        // Unmarshalling these bytes gives back the map that writeToParcel wrote, so a() returns
        // what writeToParcel writes.
        byte[] bytes = response.a();
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        assertEquals(response.values, parcel.readHashMap(null));
    }

    private static class Response extends SafeParcelableResponse {
        final HashMap<String, Object> values = new HashMap<>();

        Response(Object... keysAndValues) {
            // Expects alternating keys and values; an odd count throws
            // ArrayIndexOutOfBoundsException and a non-String key throws ClassCastException.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                values.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }

        @Override
        public Map<String, FieldMappedResponse.Field<?, ?>> d() {
            return FIELDS;
        }

        @Override
        public Object a(String key) {
            return values.get(key);
        }

        @Override
        public boolean b(String key) {
            return values.containsKey(key);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Writes every stored value, the unmapped ones included.
            out.writeMap(values);
        }
    }
}
