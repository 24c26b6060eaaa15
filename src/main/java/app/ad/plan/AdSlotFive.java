/*
 * Singleton ad slot with id 1100000005 that uses the base loading behaviour unchanged.
 */
package app.ad.plan;

public final class AdSlotFive extends AdSlot {
    public static final AdSlotFive INSTANCE = new AdSlotFive();

    public AdSlotFive() {
        super(1100000005L);
    }
}
