/*
 * Callbacks for animation start and stop, ramp-up end, and percentage-based painting of
 * subcomponents.
 */
package utilities;

public interface InfiniteProgressAdapter {

    void animationStarting();

    void animationStopping();

    void paintSubComponents(double percentage);

    void rampUpEnded();
}
