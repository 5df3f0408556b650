/*
 * Stand-in for the maker's com.selsavia.arch library (not available): a queue of
 * elements of one type, read by a thread that waits for the next one.
 */
package com.selsavia.arch.util.channel;

import java.util.LinkedList;

public class SimpleChannel {

    private final Class elementType;
    private final LinkedList<Object> elements = new LinkedList<>();

    public SimpleChannel(Class elementType) {
        this.elementType = elementType;
    }

    public synchronized void put(Object element) throws ChannelException {
        if (!elementType.isInstance(element)) {
            throw new ChannelException("Not a " + elementType.getName() + ": " + element);
        }
        elements.add(element);
        notifyAll();
    }

    public synchronized Object getNext() throws InterruptedException {
        while (elements.isEmpty()) {
            wait();
        }
        return elements.removeFirst();
    }
}
