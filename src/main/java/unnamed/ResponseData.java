/*
 * The container of the file-server answer being read: made when its header has come, filled by
 * FileRequests.process up to FileRequests.readOffset, dropped when whole or when the socket is
 * replaced.
 */
package unnamed;

public class ResponseData {
	static ByteBuffer buffer;
}
