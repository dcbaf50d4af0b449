/*
 * Empty interface with no members, so implementing it adds no methods to write.
 */
package com.zalsanor.interfacelib;

public interface IDev {
}
