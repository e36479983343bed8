/*
 * Reports whether server auth is required and which scopes go with it, and is parcelable through
 * SafeParcel with a version field. The public constructor copies a Set into an unmodifiable list
 * and fixes the version at 1. The package-private constructor, which CheckServerAuthResultCreator
 * uses, stores the list it is given. getScopes turns the list back into a fresh HashSet on every
 * call.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SafeParcelable.Class(creator = "CheckServerAuthResultCreator")
public class CheckServerAuthResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CheckServerAuthResult> CREATOR = new CheckServerAuthResultCreator();
    @SafeParcelable.Field(id = 2)
    private final boolean serverAuthRequired;
    @SafeParcelable.Field(id = 3)
    private final List<Scope> scopes;
    @SafeParcelable.VersionField(id = 1)
    private final int versionCode;

    @SafeParcelable.Constructor
    CheckServerAuthResult(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) boolean serverAuthRequired, @SafeParcelable.Param(id = 3) List<Scope> scopes) {
        this.versionCode = versionCode;
        this.serverAuthRequired = serverAuthRequired;
        this.scopes = scopes;
    }

    public CheckServerAuthResult(boolean serverAuthRequired, Set<Scope> scopes) {
        // For example, a set of two scopes becomes a two-element list in the set's iteration
        // order, and a null set becomes an empty list.
        this(1, serverAuthRequired, scopes == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(scopes)));
    }

    public boolean isServerAuthRequired() {
        return this.serverAuthRequired;
    }

    public Set<Scope> getScopes() {
        // Callers get their own copy and can modify it without affecting this object. This relies
        // on a non-null list, which the public constructor always supplies.
        return new HashSet(this.scopes);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.versionCode);
        SafeParcelWriter.writeBoolean(dest, 2, this.serverAuthRequired);
        // The scopes list is written as field 3, which the creator reads with Scope.CREATOR.
        SafeParcelWriter.writeTypedList(dest, 3, this.scopes, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
