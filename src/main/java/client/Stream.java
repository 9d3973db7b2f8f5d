/*
 * The engine's byte buffer as the client package names it: a region description is read from
 * one, and its clock stamps timed events.
 */
package client;

import unnamed.ByteBuffer;

public class Stream extends ByteBuffer {

	public Stream(byte[] payload) {
		super(payload);
	}
}
