package co.solrotix.talkpseudo.models.area;

import java.util.List;

/**
 * Mapzen reverse geocoding answer (GeoJSON), nearest place first.
 */
public class AreaResponse {
    public List<Feature> features;
}
