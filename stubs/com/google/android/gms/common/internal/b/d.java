package com.google.android.gms.common.internal.b;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Stand-in for Play services' short name of SafeParcelable, with its annotations under short
 * names: a_2 Class (a creator), c Field (a id, b getter), g VersionField, b_2 Constructor, e Param.
 */
public interface d extends SafeParcelable {
    @interface a_2 {
        String a();
    }

    @interface c {
        int a();

        String b() default "";
    }

    @interface g {
        int a();
    }

    @interface b_2 {
    }

    @interface e {
        int a();
    }
}
