package ad.config;

/**
 * The config an ad request is made with.
 */
public class RequestConfig {
}
