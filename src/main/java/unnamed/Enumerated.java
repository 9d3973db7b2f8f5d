/*
 * The Coded interface under the name PriorityKind implements.
 */
package unnamed;

public interface Enumerated extends Coded {
}
