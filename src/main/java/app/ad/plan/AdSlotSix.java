/*
 * Singleton ad slot with id 1100000006 that uses the base loading behaviour unchanged.
 */
package app.ad.plan;

public final class AdSlotSix extends AdSlot {

    public final static AdSlotSix INSTANCE = new AdSlotSix();

    public AdSlotSix() {
        super(1100000006L);
    }
}
