/*
 * One optional client feature of the plugin sidebar: its id, name, category and description,
 * whether it is on by default, and the user's choices (enabled, favourite).
 */
package client;

public class GrimWindPlugin {
	final String id;
	final String name;
	final String category;
	final String description;
	final boolean defaultEnabled;
	volatile boolean enabled;
	volatile boolean favourite;

	GrimWindPlugin(String id, String name, String category, String description, boolean defaultEnabled) {
		this.id = id;
		this.name = name;
		this.category = category;
		this.description = description;
		this.defaultEnabled = defaultEnabled;
		this.enabled = defaultEnabled;
	}
}
