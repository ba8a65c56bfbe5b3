/*
 * Holds a label's name and position, and is attached to views as their tag.
 */
package com.ralnenix.common.group;

class GroupLabelTag
{

    String name;
    int position;
}
