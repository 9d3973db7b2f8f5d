/*
 * An empty class with no fields, constructors or methods of its own.
 */
package client;

public class Placeholder {
}
