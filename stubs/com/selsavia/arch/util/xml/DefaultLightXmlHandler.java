/*
 * Stand-in for the maker's com.selsavia.arch library (not available).
 */
package com.selsavia.arch.util.xml;

import java.security.InvalidParameterException;

public abstract class DefaultLightXmlHandler implements LightXmlHandler {

    /** The attribute's value; null when it is missing and not required. */
    protected String toStr(LightXmlParser$Attributes attributes, String name, boolean required) {
        String value = attributes.get(name);
        if (value == null && required) {
            throw new InvalidParameterException(name);
        }
        return value;
    }
}
