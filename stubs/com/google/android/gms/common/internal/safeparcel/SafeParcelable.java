package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * Stand-in for Play services' SafeParcelable: a Parcelable written in the field-tagged format of
 * SafeParcelWriter, with the annotations its classes carry to name creator, fields and versions.
 */
public interface SafeParcelable extends Parcelable {
    @interface Class {
        String creator();
    }

    @interface Field {
        int id();

        String getter() default "";
    }

    @interface VersionField {
        int id();
    }

    @interface Constructor {
    }

    @interface Param {
        int id();
    }
}
