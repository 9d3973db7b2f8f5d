/*
 * The engine's linked node under the name queued client events extend.
 */
package client;

import unnamed.Base;

public class QueueNode extends Base {

}
