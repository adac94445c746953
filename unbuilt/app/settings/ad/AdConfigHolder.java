/*
 * Holds one AdConfig whose values are set by the instance initializer, so every new holder gets
 * its own config with the same defaults.
 */
package app.settings.ad;

public final class AdConfigHolder {
    public final AdConfig config;

    {
        AdConfig config = new AdConfig();
        config.skippable = true;
        config.closable = true;
        config.playMute = true;
        config.podFirst = true;
        config.usePodcastCover = false;
        config.cornerPos = 2;
        config.autoClose = true;
        config.cornerSize = 1;
        this.config = config;
    }

}
