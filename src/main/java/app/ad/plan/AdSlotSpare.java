/*
 * Singleton ad slot with id 1100000099 that uses the base loading behaviour unchanged.
 */
package app.ad.plan;

public final class AdSlotSpare extends AdSlot {
    public static final AdSlotSpare INSTANCE = new AdSlotSpare();

    public AdSlotSpare() {
        super(1100000099L);
    }
}
