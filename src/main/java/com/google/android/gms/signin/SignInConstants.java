/*
 * Declares an empty package-private final class with no constants or methods.
 */
package com.google.android.gms.signin;

final class SignInConstants {
}
