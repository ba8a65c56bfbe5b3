/*
 * An empty final class with no members or behaviour.
 */
package com.ralnenix.karaoke.utils;

public final class Placeholder {
}
