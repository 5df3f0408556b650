/*
 * Stand-in for the maker's com.selsavia.arch library (not available): the handler that
 * LightXmlParser calls. For each element, handlerFor(name) gives the handler of the element
 * (start, its children, end; the result of end goes to child of this handler), or null, and
 * then this handler gets value() for the element with its attributes and text.
 */
package com.selsavia.arch.util.xml;

public interface LightXmlHandler {

    LightXmlHandler handlerFor(String name);

    void start(String name, LightXmlParser$Attributes attributes);

    void value(String name, LightXmlParser$Attributes attributes, char[] content, int offset, int length);

    void child(String name, Object result);

    Object end(String name);
}
