/*
 * Declares an empty class with no fields or methods.
 */
package com.mobile.util.imageloader;

public class LocalImageLoader {
}
