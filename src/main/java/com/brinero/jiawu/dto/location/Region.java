/*
 * Serializable wrapper around one public string, empty and non-null after construction.
 */
package com.brinero.jiawu.dto.location;

import java.io.Serializable;

public class Region implements Serializable {
    public String value;

    public Region() {
        this.value = new String();
    }
}
