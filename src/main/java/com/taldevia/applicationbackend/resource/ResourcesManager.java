/*
 * Finds named files on the classpath through one shared instance, and fails loudly when a name is
 * unknown.
 */
package com.taldevia.applicationbackend.resource;

import java.net.URL;

/**
 * Resources of the application (model.json, workflow.json), found on the classpath
 */
public class ResourcesManager {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	private ResourcesManager() {
	}

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

	public URL getResource(final String aName) throws Exception {
		// The name is resolved from the classpath root by the class loader, without a leading
		// slash.
		final URL aResource = ResourcesManager.class.getClassLoader().getResource(aName);
		// The class loader returns null for an unknown name; this turns that into an exception
		// naming the resource.
		if (aResource == null) {
			throw new Exception("Unknown resource(" + aName + ")");
		}
		return aResource;
	}
}
