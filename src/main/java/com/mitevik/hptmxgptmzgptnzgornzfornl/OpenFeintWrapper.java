/*
 * Declares an empty public class with no fields or methods.
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

public class OpenFeintWrapper {
}
