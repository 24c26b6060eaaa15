/*
 * Singleton ad slot with id 1100000003 that uses the base loading behaviour unchanged.
 */
package app.ad.plan;

public final class AdSlotThree extends AdSlot {
    public static final AdSlotThree INSTANCE = new AdSlotThree();

    public AdSlotThree() {
        super(1100000003L);
    }
}
