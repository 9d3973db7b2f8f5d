/*
 * The entry an EntryProvider supplies and a TimedEvent is owned by; it carries no data of its own.
 */
package client;

public class EntryData {

}
