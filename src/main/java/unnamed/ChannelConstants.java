/*
 * Declares one shared integer constant, CHANNEL_TYPE, with value 2.
 */
package unnamed;

public interface ChannelConstants {
    int CHANNEL_TYPE = 2;

}
