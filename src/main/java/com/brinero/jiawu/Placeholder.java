/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.brinero.jiawu;

public final class Placeholder {
}
