package com.selsavia.drivers;

import java.util.Map;
import java.util.TreeMap;

/**
 * The DriverEntry class represents device/driver mappings.
 */
class DriverEntry {
    private final String logicalName;
    private final String className;
    private final String configName;
    private final String category;
    private final String type;
    final private Map driverMap = new TreeMap();
    private NewPOSDriver driver;
	
	/**
	 * Constructs a DriverEntry.
	 * @param logicalName The device logical name.
	 * @param type The driver type.
	 * @param category The driver category.
	 * @param className The name of the driver class.
	 * @param configName The name of the driver configuration file.
	 */
	DriverEntry(final String logicalName,
                        final String type,
                        final String category,
                        final String className,
						final String configName) {
		
		this.logicalName = logicalName;
		this.type        = type;
		this.category    = category;
		this.className   = className;
		this.configName  = configName;
	}
	
	/**
	 * Returns true if the entry is currently active.
	 * An entry is considered active if its driver is non-null.
	 * @return boolean
	 */
	private boolean hasDriver() {
		return this.driver != null;
	}
	
    /**
     * Provides access to the driver map of the specified entry.
     * @param entry The entry whose driver map is request.
     * @return The driver map.
     */
    static Map getDriverMap(final DriverEntry entry) {
    	return entry.driverMap;
    }
    
    /**
     * Provides access to the device logical name of the specified
     * entry.
     * 
     * @param entry The entry whose device name is request.
     * @return The device logical name.
     */
    static String getLogicalName(final DriverEntry entry) {
        return entry.logicalName;
    }
    
    /**
     * Provides access to the name of the driver class for the
     * specified device/driver map entry.
     * @param entry The device/driver entry whose class name is
     * needed.
     * @return The name of the driver class.
     */
	static String getClassName(final DriverEntry entry) {
		return entry.className;
	}
    /**
     * Associates a driver with the specified device/driver map
     * entry.
     * @param entry The device/driver entry whose driver is to be
     * set.
     * @param driver The driver to associate with the device/driver map
     * @return The driver that is now associated with the Device/Driver
     * entry.
     */
    static NewPOSDriver setDriver(final DriverEntry entry, final NewPOSDriver driver) {
        entry.driver = driver;
        return driver;
    }
    
    /**
     * Determines if the specified device/driver entry is active.
     * @param entry The device/driver mapping entry to be tested.
     * @return A boolean flag: true if the device/driver entry is
     * considered active; false otherwise.
     */
    static boolean isActive(final DriverEntry entry) {
        return entry.hasDriver();
    }
    
    static NewPOSDriver getDriver(final DriverEntry entry) {
        return entry.driver;
    }
    
    static String getConfigName(final DriverEntry entry)
    {
    	return entry.configName;
    }
    
    static String getCategory(final DriverEntry entry)
    {
    	return entry.category;
    }
    
    static String getType(final DriverEntry entry)
    {
    	return entry.type;
    }
}
