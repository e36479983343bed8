package com.google.android.gms.common.internal;

import android.os.IInterface;

/**
 * Stand-in for Play services' IAccountAccessor: the binder interface a client is handed once
 * authorization completes. Its callers only pass it on.
 */
public interface IAccountAccessor extends IInterface {
}
