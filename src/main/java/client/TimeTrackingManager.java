/*
 * Keeps countdown timers and stopwatches in two shared static lists. tickOneSecond advances every
 * running entry by one second: timers count down and stop at zero, and stopwatches count up. A
 * stopwatch lap records both the split since the previous lap and the running total. formatHhMmSs
 * turns any second count into display text.
 */
package client;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared countdown-timer and stopwatch state, advanced once per second by
 * {@link #tickOneSecond()}.
 */
public final class TimeTrackingManager {

    public static final class CountdownTimer {
        public String title;
        public int durationSeconds;
        public int remainingSeconds;
        public boolean running;

        public CountdownTimer(final String title, final int durationSeconds) {
            this.title = title;
            // Durations below 1 are raised to 1, so a timer built with 0 still runs for one
            // second.
            this.durationSeconds = Math.max(1, durationSeconds);
            this.remainingSeconds = this.durationSeconds;
            this.running = true;
        }
    }

    public static final class Stopwatch {
        public String title;
        public int elapsedSeconds;
        public boolean running;
        /**
         * Parallel lists: index n holds lap n's split, and lapTotals holds the elapsed total at
         * that lap.
         */
        public final List<Integer> lapSplits = new ArrayList<Integer>();
        public final List<Integer> lapTotals = new ArrayList<Integer>();
        /**
         * Elapsed total at the previous lap, used as the base for the next split.
         */
        private int lastLapTotal = 0;

        public Stopwatch(final String title) {
            this.title = title;
            this.elapsedSeconds = 0;
            this.running = true;
        }

        public void lap() {
            // Example: laps at 30 and 75 seconds give splits 30 and 45 with totals 30 and 75. A
            // negative split is clamped to 0.
            final int split = Math.max(0, this.elapsedSeconds - this.lastLapTotal);
            this.lastLapTotal = this.elapsedSeconds;
            this.lapSplits.add(split);
            this.lapTotals.add(this.elapsedSeconds);
        }

        /**
         * Leaves running unchanged, so a running stopwatch keeps counting from 0.
         */
        public void reset() {
            this.elapsedSeconds = 0;
            this.lastLapTotal = 0;
            this.lapSplits.clear();
            this.lapTotals.clear();
        }
    }

    public static final List<CountdownTimer> TIMERS = new ArrayList<CountdownTimer>();
    public static final List<Stopwatch> STOPWATCHES = new ArrayList<Stopwatch>();

    private TimeTrackingManager() {
    }

    public static synchronized void tickOneSecond() {
        for (int i = 0; i < TIMERS.size(); i++) {
            final CountdownTimer t = TIMERS.get(i);
            // Paused timers and timers at 0 are skipped. Reaching 0 clears running, so a finished
            // timer stays at 0.
            if (t.running && t.remainingSeconds > 0) {
                t.remainingSeconds--;
                if (t.remainingSeconds == 0) {
                    t.running = false;
                }
            }
        }
        for (int i = 0; i < STOPWATCHES.size(); i++) {
            final Stopwatch s = STOPWATCHES.get(i);
            if (s.running) {
                s.elapsedSeconds++;
            }
        }
    }

    public static String formatHhMmSs(final int totalSeconds) {
        // Negative input shows as 00:00:00, and hours do not wrap: 90061 gives 25:01:01.
        final int s = Math.max(0, totalSeconds);
        final int h = s / 3600;
        final int m = (s % 3600) / 60;
        final int sec = s % 60;
        return String.format("%02d:%02d:%02d", Integer.valueOf(h), Integer.valueOf(m), Integer.valueOf(sec));
    }
}
