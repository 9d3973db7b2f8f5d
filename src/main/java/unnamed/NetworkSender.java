/*
 * The music device (audio stream 0), opened in the audio loading stage with the AudioBuffer as its
 * source.
 */
package unnamed;

public class NetworkSender {
	static AudioDevice audioStream;
}
