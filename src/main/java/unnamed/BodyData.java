package unnamed;

/**
 * A locked reading with the body values worked out from it.
 */
public class BodyData extends ScaleDataModel {
}
