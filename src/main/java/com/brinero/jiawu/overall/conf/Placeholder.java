/*
 * Empty class with no fields, methods or behaviour.
 */
package com.brinero.jiawu.overall.conf;

public class Placeholder {
}
