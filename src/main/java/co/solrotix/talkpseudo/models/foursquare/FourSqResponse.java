package co.solrotix.talkpseudo.models.foursquare;

import java.util.List;

/**
 * The parts of a Foursquare venues/search reply that the app reads.
 */
public class FourSqResponse {

    public Response response;

    public static class Response {
        public List<Venue> venues;
    }

    public static class Venue {
        public String id;
        public String name;
        public Location location;
    }

    public static class Location {
        public String address;
        public double lat;
        public double lng;
        public int distance;
    }
}
