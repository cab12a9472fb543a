package renderer;

/**
 * The config a renderer plays with.
 */
public class RendererConfig {
}
