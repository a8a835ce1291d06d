/*
 * Pairs a device configuration with a property store: load and save pass a Properties object to
 * the property store, and getConfig returns the configuration created in the constructor, so every
 * caller gets that same object.
 */
package ch.wellano.gui;

import java.util.Properties;

import unnamed.WellanoConfig;
import unnamed.Settings;

public class ConfigStore {
	private WellanoConfig config;
	private PropertyStore properties;
	
	public ConfigStore() {
		this.config = new WellanoConfig();
		this.properties = new PropertyStore();
	}
	
	public final void load(Properties properties) {
		this.properties.load(properties);
	}
	
	public final Properties save(Properties properties) {
		return this.properties.storeInto(properties);
	}
	
	public final Settings getConfig() {
		return this.config;
	}
	
	public final PropertyStore getPropertyStore() {
		return this.properties;
	}
}
