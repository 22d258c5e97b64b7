/*
 * Retry timing values: the constructor sets a 100 ms minimum and a 10000 ms maximum delay, while
 * factor and attempts start at 0.
 */
package timing;

public final class RetryConfig {
    public long minDelayMillis;
    public long maxDelayMillis;
    public double factor;
    public int attempts;

    public RetryConfig() {
        this.minDelayMillis = 100L;
        this.maxDelayMillis = 10000L;
    }
}
