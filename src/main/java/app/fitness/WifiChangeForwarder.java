/*
 * Listener that carries the acquirer so WifiReceiver can reach its handler.
 */
package app.fitness;

public class WifiChangeForwarder implements WifiReceiver.WifiChangeListener {
    public final WeatherDataAcquirer acquirer;

    public WifiChangeForwarder(WeatherDataAcquirer acquirer) {
        this.acquirer = acquirer;
    }
}
