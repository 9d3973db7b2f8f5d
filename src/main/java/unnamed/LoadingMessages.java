/*
 * The texts shown while the client starts, one per loading stage; a text ending in "- " is
 * followed by the percentage done.
 */
package unnamed;

/**
 * Keeps each text in a static field that is not final, so any of them can be reassigned at run
 * time; each text ending in "- " sits next to a finished text for the same stage, such as
 * loadingFontsPrefix and fontsReady.
 */
public class LoadingMessages {
	/**
	 * The first text in the list; it does not end in "- ", so no percentage follows it.
	 */
	static String initialMessage = "Starting up";
	static String viewportMessage = "Preparing the game view";
	static String archivesOpenedMessage = "Opened the archives";
	static String checkingArchivesPrefix = "Checking for updates - ";
	static String archivesReady = "Checked the archives";
	static String audioReady = "Prepared sound engine";
	static String loadingFontsPrefix = "Loading fonts - ";
	static String fontsReady = "Loaded fonts";
	static String loadingTitlePrefix = "Loading title screen - ";
	static String titleReady = "Loaded title screen";
	static String loadingConfigPrefix = "Loading config - ";
	static String configReady = "Loaded config";
	static String loadingSpritesPrefix = "Loading sprites - ";
	static String spritesReady = "Loaded sprites";
	static String loadingTexturesPrefix = "Loading textures - ";
	static String texturesReady = "Loaded textures";
	/**
	 * Like viewportMessage, archivesOpenedMessage and audioReady, this text has no partner ending
	 * in "- ".
	 */
	static String workerStarted = "Started the loader";
	static String loadingHuffmanPrefix = "Loading chat text codes - ";
	static String huffmanReady = "Loaded chat text codes";
	static String loadingInterfacesPrefix = "Loading interfaces - ";
	static String interfacesReady = "Loaded interfaces";
	static String loadingWorldMapPrefix = "Loading world map - ";
	static String worldMapReady = "Loaded world map";
}
