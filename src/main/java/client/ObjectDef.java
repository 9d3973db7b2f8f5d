/*
 * The sprite-sheet decode (Model2.decode) under the name the client package calls: parses one
 * sheet into the engine's staging arrays.
 */
package client;

import unnamed.Model2;

public class ObjectDef {

	static void decode(byte[] data, byte guard) {
		Model2.decode(data, guard);
	}
}
