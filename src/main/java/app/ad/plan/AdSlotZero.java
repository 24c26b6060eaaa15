/*
 * Singleton ad slot with id 1100000000 that uses the base loading behaviour unchanged.
 */
package app.ad.plan;

public final class AdSlotZero extends AdSlot {

    public static final AdSlotZero INSTANCE = new AdSlotZero();

    public AdSlotZero() {
        super(1100000000L);
    }
}
