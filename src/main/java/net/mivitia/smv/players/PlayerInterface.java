package net.mivitia.smv.players;

/**
 * A live-TV player fragment (TVPlayFragment, TVPlayFragmentExo) as its hosts drive it: the EPG
 * screen, the channel list preview and the multi-screen.
 */
public interface PlayerInterface {

    /**
     * True starts playback muted (the multi-screen's second screen). Set before the fragment starts.
     */
    void setStartWith0Volume(boolean startWith0Volume);

    /**
     * Plays another live stream in the same fragment, and resumes playback after shutDown.
     */
    void changeChannel(String streamId);

    /**
     * Stops playback and frees the player; the fragment stays and plays again on changeChannel.
     *
     * @param reason logged only; the callers pass null
     */
    void shutDown(String reason);
}
