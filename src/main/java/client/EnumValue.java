/*
 * The engine's Coded interface under the name client constants implement.
 */
package client;

import unnamed.Coded;

public interface EnumValue extends Coded {

}
