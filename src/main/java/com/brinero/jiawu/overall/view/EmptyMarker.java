/*
 * Declares an empty interface that gives implementers no methods or behavior.
 */
package com.brinero.jiawu.overall.view;

public interface EmptyMarker {
}
