package com.google.android.gms.common.internal.b;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for Play services' short name of AbstractSafeParcelable; it is that class.
 */
public abstract class a_2 extends AbstractSafeParcelable {
}
