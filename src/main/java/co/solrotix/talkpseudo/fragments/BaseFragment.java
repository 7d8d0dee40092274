/*
 * Common superclass for the fragments here; adds nothing to the support-library Fragment.
 */
package co.solrotix.talkpseudo.fragments;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
