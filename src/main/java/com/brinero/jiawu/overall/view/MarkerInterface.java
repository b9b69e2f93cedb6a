/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package com.brinero.jiawu.overall.view;

public interface MarkerInterface {
}
