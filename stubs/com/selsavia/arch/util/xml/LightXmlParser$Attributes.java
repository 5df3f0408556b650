/*
 * Stand-in for the maker's com.selsavia.arch library (not available): the attributes of
 * one element.
 */
package com.selsavia.arch.util.xml;

import java.util.HashMap;
import java.util.Map;

public class LightXmlParser$Attributes {

    private final Map<String, String> values = new HashMap<>();

    LightXmlParser$Attributes(org.xml.sax.Attributes attributes) {
        for (int i = 0; i < attributes.getLength(); i++) {
            values.put(attributes.getQName(i), attributes.getValue(i));
        }
    }

    public String get(String name) {
        return values.get(name);
    }
}
