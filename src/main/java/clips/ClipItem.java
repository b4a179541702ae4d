/*
 * Wraps one effect type; PhotoListFragment builds one item per Type constant, in declaration
 * order.
 */
package clips;

/**
 * One row of the effect list: the type of effect that picking it sets on the player.
 */
public final class ClipItem {
    public enum Type { NONE, FADE, SLIDE, ZOOM_IN, PAN_IN_DR, PAN_IN_DL, PAN_IN_UR, PAN_IN_UL, PAN_IN_CROSS }

    public final Type type;

    public ClipItem(Type type) {
        this.type = type;
    }
}
