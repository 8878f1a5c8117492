/*
 * Declares an empty public class with no fields or methods.
 */
package com.telnotix.hamster.adapter;

public class UnusedPlaceholder {
}
