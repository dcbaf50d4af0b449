/*
 * Declares an empty class with no fields and no methods beyond the default constructor.
 */
package com.zalsanor.interfacelib;

public class XMLDataModel {
}
