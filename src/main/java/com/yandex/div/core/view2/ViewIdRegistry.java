/*
 * Maps names to generated view ids. An id is created on the first request for a name and the same
 * id is returned afterwards. The same map also answers parser lookups by name.
 */
package com.yandex.div.core.view2;

import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;

import app.parse.ResultParser;
import lookup.ParserLookup;

public final class ViewIdRegistry implements ParserLookup {
    public final ArrayMap idsByName;

    public ViewIdRegistry(int variant) {
        super();
        // Both variants use the same backing map.
        switch(variant) {
            case 1:
                this.idsByName = new ArrayMap();
                return;
            default:
                this.idsByName = new ArrayMap();
                return;
        }
    }

    @Override
    public ResultParser get(String name) {
        // Null when the name has no parser entry; an id from getOrCreateId is not one.
        Object entry = this.idsByName.get(name);
        return entry instanceof ResultParser ? (ResultParser)entry : null;
    }

    /**
     * A null name returns -1 and adds no entry. Otherwise the first call stores an id from
     * ViewCompat.generateViewId as a boxed Integer, and every later call with that name reads the
     * same number back.
     */
    public int getOrCreateId(String name) {
        if(name == null) {
            return -1;
        }
        int id;
        ArrayMap idsByName = this.idsByName;
        Object existing = idsByName.get(name);
        if(existing == null) {
            int newId = ViewCompat.generateViewId();
            idsByName.put(name, newId);
            id = newId;
        }
        else {
            id = ((Number)existing).intValue();
        }
        return id;
    }
}
