/*
 * Stand-in for the maker's com.selsavia.arch library (not available): the resources known
 * to this process, its own subscribed ones and the peers connected to it.
 */
package com.selsavia.arch.messaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public final class ResourceLocator {

    private static final ResourceLocator INSTANCE = new ResourceLocator();

    private final Set<String> resources = new ConcurrentSkipListSet<>();

    private ResourceLocator() {
    }

    public static ResourceLocator getInstance() {
        return INSTANCE;
    }

    public List<String> getResourcesList() {
        return new ArrayList<>(resources);
    }

    void add(String resource) {
        resources.add(resource);
    }

    void remove(String resource) {
        resources.remove(resource);
    }
}
