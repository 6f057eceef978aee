/*
 * Holds a clock and a per-key table of delay settings, and turns a job key, target time and
 * attempt number into a retry delay. Equality, hashing and text form all use both fields.
 */
package app.scheduling;

import java.util.HashMap;

import jobs.JobKey;
import timing.Clock;

public final class SchedulerConfig {
  public final Clock clock;
  public final HashMap<JobKey, ChildClickHandler> values;

  public SchedulerConfig(Clock clock, HashMap<JobKey, ChildClickHandler> values) {
    this.clock = clock;
    this.values = values;
  }

  /**
   * Throws NullPointerException when the key has no entry, because HashMap.get then returns null.
   * With attempt 1 the log term divides by ln(0), which is negative infinity. That gives negative
   * zero, so the factor falls back to 1 and the delay starts at baseDelay. For baseDelay 1000 and
   * attempt 2, log is ln(10000)/ln(2000), about 1.21. The delay is then 3 × 1000 × 1.21, about
   * 3635.
   */
  public final long computeDelay(JobKey key, long targetTime, int attempt) {
    long remaining = targetTime - this.clock.getTime();
    ChildClickHandler entry = (ChildClickHandler) this.values.get(key);
    long baseDelay = entry.baseDelay;
    // Grows by powers of three per attempt, bounded by the remaining time and the maximum delay.
    double log =
        Math.log(10000.0) / Math.log((baseDelay > 1 ? baseDelay : 2) * (attempt - 1));
    // The order of clamps matters: the grown delay is raised to at least the remaining time, then
    // capped at maxDelay. A cap below the remaining time therefore wins, and a target already past
    // gives a negative remaining value, which the max ignores.
    return Math.min(Math.max((long) (Math.pow(3.0, attempt - 1) * baseDelay * Math.max(1.0, log)), remaining), entry.maxDelay);
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof SchedulerConfig) {
      SchedulerConfig other = (SchedulerConfig) obj;
      return this.clock.equals(other.clock) && this.values.equals(other.values);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes both field hashes with the 1000003 multiplier, so two configs that are equal under
    // equals() get the same hash.
    return this.values.hashCode()
        ^ ((this.clock.hashCode() ^ 1000003) * 1000003);
  }

  @Override
  public final String toString() {
    return "SchedulerConfig{clock="
        + this.clock
        + ", values="
        + this.values
        + "}";
  }
}
