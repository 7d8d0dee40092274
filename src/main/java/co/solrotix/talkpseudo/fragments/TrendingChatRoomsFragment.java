/*
 * Fragment subclass of BaseFragment that declares no view or behaviour of its own.
 */
package co.solrotix.talkpseudo.fragments;

public class TrendingChatRoomsFragment extends BaseFragment  {
}
