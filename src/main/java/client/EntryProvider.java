/*
 * Supplies the EntryData for a given index; how it is found is left to implementations.
 */
package client;

public interface EntryProvider {

	EntryData provideEntry(int index);

}
