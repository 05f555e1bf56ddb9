/*
 * Declares an empty public class that has no fields or methods.
 */
package com.minoto.lib;

	public class DataHelper {
}
