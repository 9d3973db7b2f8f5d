/*
 * The engine's linked node under the name the client package's node types extend.
 */
package client;

import unnamed.Base;

public class BaseTask extends Base {

}
