/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralnenix.kalaoke.impls.business.yy.net;

public class HostAddress {
}
