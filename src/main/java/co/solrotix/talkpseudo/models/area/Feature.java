package co.solrotix.talkpseudo.models.area;

/**
 * One GeoJSON feature of a Mapzen answer; only its properties are read.
 */
public class Feature {
    public Properties properties;

    public static class Properties {
        public String source;
        public String country;
        public String region;
        public String locality;
        public String street;
        public String label;
    }
}
