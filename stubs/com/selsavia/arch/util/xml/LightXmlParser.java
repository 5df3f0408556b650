/*
 * Stand-in for the maker's com.selsavia.arch library (not available): walks a document with
 * the JDK's SAX parser and calls a LightXmlHandler as its interface describes.
 */
package com.selsavia.arch.util.xml;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class LightXmlParser {

    public static class XMLFormatException extends Exception {

        XMLFormatException(Exception cause) {
            super(cause.getMessage(), cause);
        }
    }

    private LightXmlParser() {
    }

    public static void parse(File file, LightXmlHandler handler) throws IOException, XMLFormatException {
        parse(new InputSource(file.toURI().toString()), handler);
    }

    public static void parse(String xmlText, LightXmlHandler handler) throws IOException, XMLFormatException {
        parse(new InputSource(new StringReader(xmlText)), handler);
    }

    private static void parse(InputSource source, LightXmlHandler handler) throws IOException, XMLFormatException {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(source, new Walker(handler));
        } catch (SAXException | ParserConfigurationException e) {
            throw new XMLFormatException(e);
        }
    }

    /** One open element: the handler it reports to, its own handler (or null), its text. */
    private static final class Element {
        final LightXmlHandler owner;
        final LightXmlHandler handler;
        final LightXmlParser$Attributes attributes;
        final StringBuilder text = new StringBuilder();

        Element(LightXmlHandler owner, LightXmlHandler handler, LightXmlParser$Attributes attributes) {
            this.owner = owner;
            this.handler = handler;
            this.attributes = attributes;
        }
    }

    private static final class Walker extends DefaultHandler {
        private final LightXmlHandler root;
        private final Deque<Element> open = new ArrayDeque<>();

        Walker(LightXmlHandler root) {
            this.root = root;
        }

        public void startElement(String uri, String localName, String name, Attributes attributes) {
            Element parent = open.peek();
            LightXmlHandler owner = parent == null ? root : parent.handler != null ? parent.handler : parent.owner;
            LightXmlParser$Attributes attrs = new LightXmlParser$Attributes(attributes);
            LightXmlHandler handler = owner.handlerFor(name);
            if (handler != null) {
                handler.start(name, attrs);
            }
            open.push(new Element(owner, handler, attrs));
        }

        public void characters(char[] ch, int start, int length) {
            if (!open.isEmpty()) {
                open.peek().text.append(ch, start, length);
            }
        }

        public void endElement(String uri, String localName, String name) {
            Element element = open.pop();
            if (element.handler != null) {
                element.owner.child(name, element.handler.end(name));
            } else {
                char[] content = element.text.toString().toCharArray();
                element.owner.value(name, element.attributes, content, 0, content.length);
            }
        }
    }
}
