/*
 * Empty marker type; AnalyticsAgent holds one in its listener field.
 */
package com.talmetec;

public abstract interface AnalyticsListener
{
}
