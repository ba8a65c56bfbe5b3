/*
 * Declares an empty final class with no members.
 */
package com.calmeto.android.common.helper;

public final class Constants {
}
