/*
 * The key an AbstractSlotTask looks a slot up by; it carries no data of its own.
 */
package client;

public class SlotKey {

}
