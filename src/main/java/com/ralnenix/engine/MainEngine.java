/*
 * Declares an empty class with no fields or methods.
 */
package com.ralnenix.engine;

public class MainEngine {
}
