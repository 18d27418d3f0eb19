/*
 * Holds the engine-independent state of an embedded live player. The stream id and user come from
 * the arguments set by withArguments, and the started and shutDown flags decide when play runs.
 * onStart plays unless shutDown was called, and onStop always releases. changeChannel swaps the id
 * and clears the shut-down state, replaying only when the fragment is started and the stream is
 * not already playing. Subclasses call started() after each play to report the stream to the
 * listener found in onAttach.
 */
package net.mivitia.smv.players;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;

/**
 * What TVPlayFragment (libVLC) and TVPlayFragmentExo (ExoPlayer) share: the stream id and user from the
 * arguments, the host's TVPlayFragment.OnFragmentInteractionListener, playing while started, and the
 * PlayerInterface calls. The engine is the subclass's.
 */
abstract class LivePlayerFragment extends Fragment implements PlayerInterface {

    protected String streamId;
    protected UserInfo user;
    protected int screenNumber;
    protected boolean startWith0Volume = false;
    /**
     * True between onStart and onStop. changeChannel plays at once only while this holds.
     */
    private boolean started = false;
    /**
     * Set by shutDown and cleared by changeChannel, this keeps onStart from restarting a stream
     * the host stopped.
     */
    private boolean shutDown = false;
    private TVPlayFragment.OnFragmentInteractionListener listener;

    /**
     * The keys here must match those read in onCreate.
     */
    static <T extends LivePlayerFragment> T withArguments(T fragment, String streamId, UserInfo user) {
        Bundle args = new Bundle();
        args.putString("streamid", streamId);
        args.putParcelable("user", user);
        fragment.setArguments(args);
        return fragment;
    }

    /** Plays streamId with the engine, creating it first when needed. */
    protected abstract void play();

    /** Stops and frees the engine. */
    protected abstract void release();

    /** True while the engine exists. */
    protected abstract boolean hasEngine();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity wins. A parent fragment is used only when the activity is not a
        // listener, and with neither, started() reports nothing.
        if (context instanceof TVPlayFragment.OnFragmentInteractionListener) {
            listener = (TVPlayFragment.OnFragmentInteractionListener) context;
        } else if (getParentFragment() instanceof TVPlayFragment.OnFragmentInteractionListener) {
            listener = (TVPlayFragment.OnFragmentInteractionListener) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            streamId = getArguments().getString("streamid");
            user = getArguments().getParcelable("user");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        if (!shutDown) play();
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
        // Release runs even after a shut-down, because both subclasses' release methods do nothing
        // when no engine exists.
        release();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void setScreenNumber(int screenNumber) {
        this.screenNumber = screenNumber;
    }

    @Override
    public void setStartWith0Volume(boolean startWith0Volume) {
        this.startWith0Volume = startWith0Volume;
    }

    @Override
    public void changeChannel(String streamId) {
        // Changing to the id already playing with a live engine does nothing. The same id after
        // shutDown, or with the engine released, plays again.
        boolean samePlaying = streamId.equals(this.streamId) && hasEngine() && !shutDown;
        this.streamId = streamId;
        shutDown = false;
        // Before the fragment starts, onStart plays the new id.
        if (started && !samePlaying) play();
    }

    @Override
    public void shutDown(String reason) {
        Log.d(getClass().getSimpleName(), "Screen " + screenNumber + " shut down " + reason);
        shutDown = true;
        release();
    }

    /** Tells the host which stream started. */
    protected void started() {
        if (listener != null) listener.onFragmentInteraction(streamId);
    }
}
