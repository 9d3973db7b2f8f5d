/*
 * Task base type holding only a baseIndex.
 */
package client;

public abstract class AbstractSlotBase extends BaseTask {

    int baseIndex;

}
