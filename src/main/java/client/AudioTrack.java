/*
 * The audio track that SoundState holds as the one set now.
 */
package client;

public class AudioTrack {
}
