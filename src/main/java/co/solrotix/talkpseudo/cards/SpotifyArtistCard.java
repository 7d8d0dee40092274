/*
 * Turns a Spotify artist into a RoomCard with the artist's name, no subtitle, the Spotify icon,
 * type "source_spotify", the artist id as room id, and the first image URL.
 */
package co.solrotix.talkpseudo.cards;

import android.content.Context;

import co.solrotix.talkpseudo.R;
import co.solrotix.talkpseudo.models.spotify.SpotifyResponse;

/**
 * A Spotify artist with its first image; the room keeps that image.
 */
public class SpotifyArtistCard extends RoomCard {

    public SpotifyArtistCard(Context context, SpotifyResponse.Artist artist) {
        super(context, artist.name, null, firstImage(artist), R.mipmap.ic_spotify, "source_spotify", artist.id);
    }

    private static String firstImage(SpotifyResponse.Artist artist) {
        // A null or empty image list gives null, so RoomCard shows the icon instead.
        return artist.images != null && !artist.images.isEmpty() ? artist.images.get(0).url : null;
    }
}
