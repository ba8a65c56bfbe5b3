/*
 * Declares an empty engine class with no members.
 */
package com.ralnenix.engine;

public class SearchEngine {
}
