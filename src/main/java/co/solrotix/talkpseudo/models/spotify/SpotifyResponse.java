package co.solrotix.talkpseudo.models.spotify;

import java.util.List;

/**
 * The parts of a Spotify artist search reply that the app reads.
 */
public class SpotifyResponse {

    public Artists artists;

    public static class Artists {
        public List<Artist> items;
    }

    public static class Artist {
        public String id;
        public String name;
        public List<Image> images;
    }

    public static class Image {
        public String url;
    }
}
