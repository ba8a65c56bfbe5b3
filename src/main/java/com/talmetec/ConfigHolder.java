/*
 * Final class with no fields or methods, so it carries no behaviour.
 */
package com.talmetec;

public final class ConfigHolder
{
}
