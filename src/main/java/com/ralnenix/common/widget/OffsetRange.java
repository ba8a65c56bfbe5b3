/*
 * Holds a start and end offset pair, both starting at zero.
 */
package com.ralnenix.common.widget;

final class OffsetRange
{
    int startOffset = 0;
    int endOffset = 0;
}
