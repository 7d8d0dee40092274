package co.solrotix.talkpseudo.cards;

import android.content.Context;

import co.solrotix.talkpseudo.R;
import co.solrotix.talkpseudo.models.foursquare.FourSqResponse;

/**
 * A Foursquare venue with its address. Its room id is "4sq_" + the venue id, as RoomsManager
 * names nearby venues.
 */
public class FourSquareCard extends RoomCard {

    public FourSquareCard(Context context, FourSqResponse.Venue venue) {
        super(context, venue.name, venue.location != null ? venue.location.address : null, null,
                R.mipmap.ic_foursquare, "source_foursquare", "4sq_" + venue.id);
    }
}
