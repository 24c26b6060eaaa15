/*
 * Singleton ad slot with id 1100000004 that uses the base loading behaviour unchanged.
 */
package app.ad.plan;

public final class AdSlotFour extends AdSlot {

    public static final AdSlotFour INSTANCE = new AdSlotFour();

    public AdSlotFour() {
        super(1100000004L);
    }
}
