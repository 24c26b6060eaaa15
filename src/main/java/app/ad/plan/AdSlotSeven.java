/*
 * Singleton ad slot with id 1100000007 that uses the base loading behaviour unchanged.
 */
package app.ad.plan;

public final class AdSlotSeven extends AdSlot {

    public static final AdSlotSeven INSTANCE = new AdSlotSeven();

    public AdSlotSeven() {
        super(1100000007L);
    }
}
