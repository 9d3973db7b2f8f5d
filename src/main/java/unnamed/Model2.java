/*
 * The sprite-sheet decode under the name the loaders call: decode parses one sheet into
 * ModelDecoder's staging arrays for the builders to consume.
 */
package unnamed;

public class Model2 {

	static void decode(byte[] data, byte guard) {
		ModelDecoder.parseHeaderA(data);
	}
}
