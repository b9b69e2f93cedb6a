/*
 * Serializable named group: a name and a raw item list, both non-null and empty once constructed.
 */
package com.brinero.jiawu.dto.location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SourceGroup implements Serializable {
    public String name;
    public List items;

    public SourceGroup() {
        this.name = new String();
        this.items = new ArrayList();
    }
}
