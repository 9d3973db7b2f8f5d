/*
 * Ticks TimeTrackingManager by hand, one second per tickOneSecond call, over its static TIMERS and
 * STOPWATCHES lists, and checks countdowns, pauses, laps and resets. The lists are cleared in
 * finally because they are shared statics. formatHhMmSs is checked last.
 */
package client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TimeTrackingManagerTest {

    @Test
    void timersCountDownToZeroAndStopwatchesCountUpWithLaps() {
        TimeTrackingManager.CountdownTimer timer = new TimeTrackingManager.CountdownTimer("t", 0);
        TimeTrackingManager.CountdownTimer paused = new TimeTrackingManager.CountdownTimer("p", 5);
        paused.running = false;
        TimeTrackingManager.Stopwatch watch = new TimeTrackingManager.Stopwatch("w");
        TimeTrackingManager.TIMERS.add(timer);
        TimeTrackingManager.TIMERS.add(paused);
        TimeTrackingManager.STOPWATCHES.add(watch);
        try {
            TimeTrackingManager.tickOneSecond();
            assertEquals(0, timer.remainingSeconds, "a 0 duration runs for one second");
            assertFalse(timer.running);
            TimeTrackingManager.tickOneSecond();
            assertEquals(0, timer.remainingSeconds, "a finished timer stays at 0");
            assertEquals(5, paused.remainingSeconds);
            // After two ticks the watch shows 2 s, so this lap records split 2 and total 2; one
            // more tick makes 3 s, and the next lap records split 1 and total 3.
            watch.lap();
            TimeTrackingManager.tickOneSecond();
            watch.lap();
            assertEquals(java.util.List.of(2, 1), watch.lapSplits);
            assertEquals(java.util.List.of(2, 3), watch.lapTotals);
            watch.reset();
            TimeTrackingManager.tickOneSecond();
            assertEquals(1, watch.elapsedSeconds, "reset keeps it running");
        } finally {
            TimeTrackingManager.TIMERS.clear();
            TimeTrackingManager.STOPWATCHES.clear();
        }
        // 90061 s is 25 × 3600 + 60 + 1, so hours are not wrapped at 24; negative input prints as
        // zero.
        assertEquals("25:01:01", TimeTrackingManager.formatHhMmSs(90061));
        assertEquals("00:00:00", TimeTrackingManager.formatHhMmSs(-5));
    }
}
