/*
 * Callback contract through which a fragment hands a Uri to whatever object implements it.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.net.Uri;

public interface OnFragmentInteractionListener {
    public void onFragmentInteraction(Uri uri);
}
