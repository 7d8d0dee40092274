package co.solrotix.talkpseudo.models.ip;

/**
 * The fields of ip-api's /json/ answer that the app reads; query is the caller's address.
 */
public class IpResponse {
    public String query;
    public String isp;
    public String timezone;
    public String country;
    public String city;
}
