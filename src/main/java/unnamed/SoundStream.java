/*
 * The sound-effects mixer on device 1: a SampleDelay whose children are the effects playing now.
 */
package unnamed;

public class SoundStream extends SampleDelay {
}
