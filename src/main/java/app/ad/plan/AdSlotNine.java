/*
 * Singleton ad slot with id 1100000009 that uses the base loading behaviour unchanged.
 */
package app.ad.plan;

public final class AdSlotNine extends AdSlot {

    public static final AdSlotNine INSTANCE = new AdSlotNine();

    public AdSlotNine() {
        super(1100000009L);
    }
}
